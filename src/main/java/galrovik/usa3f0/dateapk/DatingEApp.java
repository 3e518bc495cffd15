/*
 * Application subclass that runs the base setup, then installs this app's IntentFactory as the
 * inherited appConfig.
 */
package galrovik.usa3f0.dateapk;

import galrovik.usa3f0.cecommon.CeApplication;

public class DatingEApp extends CeApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        appConfig = new IntentFactory();
    }
}
