/*
 * Search filter ranges for age, height and income, plus location, education, work and online
 * options; Province starts as a literal with a resource string removed from it, and the other
 * fields default to zero, false or null.
 */
package galrovik.usa3f0.cecommon.data;

import galrovik.cecommon.utils.CommonUtils;
import galrovik.usa3f0.cecommon.AppResources;

public class SearchCondition {


    public int AgeMin;
    
    public int AgeMax;

    
    public int HeightMin;

    
    public int HeightMax;

    
    public int IncomeMin;

    
    public int IncomeMax;

    
    public String Province = "Affix.0".replace(CommonUtils.getStringById(AppResources.StringRes.luzdandtvrlo),"");

    
    public String Education;

    
    public String Work;

    
    public boolean OnlyNearByUser;

    
    public int OnlineFlag;

    public boolean IsOnline;

}
