/*
 * Layout container that fills itself with the profile_frame layout when created in code.
 */
package galrovik.usa3f0.cecommon.widget;

import android.content.Context;
import android.widget.LinearLayout;

import galrovik.usa3f0.cecommon.AppResources;

public class ProfileFrameView extends LinearLayout {
  public ProfileFrameView(Context context) {
    super(context);
    setup(context);
  }

  // inflate the sub views
       public void setup(Context context) {
    // The inflated views become children of this LinearLayout, because it is passed as the root.
    inflate(context, AppResources.LayoutRes.profile_frame, this);
  }
}
