/*
 * Opens, one after another, the screens that are reached only through an explicit intent, each
 * with a freshly signed-up male user aged 30 logged in. It checks that every view id SCREENS lists
 * for a screen can be found after that screen settles. SCREENS pairs each activity class with the
 * ids its onCreate binds, so covering a new screen means adding one row. An empty id array, as for
 * EmptyStateActivity, only checks that the screen opens. All rows share one test, so the first
 * screen that throws or fails an assertion stops the ones after it. A second test opens
 * DetailActivity and checks where its action layout sits once the server's page has arrived.
 */
package galrovik.dateapk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.dateapk.AppAccounts;
import galrovik.usa3f0.dateapk.AppHost;
import galrovik.usa3f0.dateapk.R;

/** The screens nothing in the app starts, opened by an explicit intent as Android can, with a user logged in. */
@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    /**
     * Each screen and the view ids its onCreate binds. Not here: MainScreenActivity, PromoBannerActivity2
     * (MessageCache's static instance) and MessageDetailActivity (MessageSessionManager) stop at known blocker 1.
     */
    private static final Object[][] SCREENS = {
            {AvatarActivity.class, new int[]{R.id.mhxxggxugyef}},
            {EmptyStateActivity.class, new int[]{}},
            {EmptyStateActivity2.class, new int[]{R.id.rmyxysiwqsuf, R.id.jmoemjadgtdf, R.id.pzduygbizqjk, R.id.bchafbkjdlha, R.id.mftvjzevoidu}},
            {GalleryActivity.class, new int[]{R.id.fcnpprtdxikk, R.id.gyzacbjzrswq, R.id.nmozgkckerlb}},
            {SectionActivity.class, new int[]{R.id.fcnpprtdxikk, R.id.gyzacbjzrswq, R.id.nmozgkckerlb}},
            {HintOverlayActivity.class, new int[]{R.id.qoelzsgvntwt, R.id.gnplamzkltcr, R.id.ouxobirngjan, R.id.fqggniiewelx,
                    R.id.coqfatoldaki, R.id.smffdwkkuqdo, R.id.suhcjdawlmjh, R.id.tmdurtgwctwo}},
            {ImageViewActivity.class, new int[]{R.id.sphsuvmamsna}},
            {IntroActivity.class, new int[]{R.id.xpxrqjnyrgwo}},
            {WelcomeActivity.class, new int[]{R.id.xpxrqjnyrgwo}},
            {NotificationActivity.class, new int[]{R.id.thajncggfcpd, R.id.crfpxphvndjt, R.id.tlpxaerhztpn, R.id.cxxhhtlcuyfm,
                    R.id.iannlmfvworg, R.id.hcfdsotguddm, R.id.hhgzszycxtus}},
            {ProfileEditActivity.class, new int[]{R.id.wcqzfgfjmcgd, R.id.fubqrsntzspd, R.id.hrjmbfywforn, R.id.qrpwmtrenixs}},
            {SwitchPanelActivity.class, new int[]{R.id.wcqzfgfjmcgd, R.id.fubqrsntzspd, R.id.hrjmbfywforn, R.id.qrpwmtrenixs}},
            {SearchResultsActivity.class, new int[]{R.id.evquippghdec, R.id.esclyzdclxdp, R.id.hzvjahrlugyg, R.id.hpgmaixvwghv,
                    R.id.tbgldzyxpeky, R.id.ryyqroykjydl, R.id.cthmcsslqrsm, R.id.epgtpaqvbevp, R.id.wrvhiuseekrw}},
            {TextActivity.class, new int[]{R.id.helbntidixvo}},
            {ChatListActivity.class, new int[]{R.id.msfnfbuvcnfv, R.id.upeaxvxdyvzt, R.id.cslprwablqzh, R.id.uindtmpncecg,
                    R.id.ykdawqdoazku, R.id.hvjelizfpnty, R.id.cfpnhbhbkjgb}},
            {DetailActivity.class, new int[]{R.id.tsfxilscshdu, R.id.namuxkpbdwdg, R.id.wplovkvepmak, R.id.lzywqnfwwabf,
                    R.id.iporaomfyteu, R.id.kutyhwknpyaq, R.id.kgyircqljsaw}},
            {GalleryActivity2.class, new int[]{R.id.izlkitrazakj, R.id.etggwxktwuhs}},
            {HomeActivity.class, new int[]{R.id.escxjiiuujwa, R.id.zzmlofnakmdy, R.id.hvwcodmizfjp, R.id.xxjtxhespkcl,
                    R.id.yweafvjsvygq, R.id.rdmntguoxbsz, R.id.qfalduwqfjry, R.id.unvaasftdeft, R.id.eoyyqudmsmdn,
                    R.id.thgrogjlgjqr, R.id.qcjxcmvrifyc, R.id.ddlkqrldomuo, R.id.bxwezhmtvtsh, R.id.yjkubxjnxjuu, R.id.xmhntkuxcarf}},
            {HomeBannerActivity.class, new int[]{R.id.fdxosneoxsou, R.id.tbtfaxqcheyg, R.id.qhpluwlpldgt, R.id.ymgfwtucdtos}},
            {LikeActivity.class, new int[]{R.id.hztqnbooyzjm, R.id.aovjoulaspmm}},
            {PaymentActivity.class, new int[]{R.id.ebbmjobxmnms, R.id.inxdknqgoapu, R.id.fuejkooffzvb, R.id.uovobuxyckae}},
            {ProductActivity.class, new int[]{R.id.hnakteaxdzka, R.id.edznexppymll, R.id.sfolptjincie}},
            {ProfileDetailActivity.class, new int[]{R.id.ciesvjfujfqw, R.id.yrnhdsehpfav, R.id.ztytvykvuqho, R.id.sclqkfajgkay,
                    R.id.zjojtlmqfono, R.id.xhrdgobkribh, R.id.kjmyomsucfon}},
            {ProfileDetailActivity2.class, new int[]{R.id.izrkdehwtaug, R.id.qqhxhiqmjcpo, R.id.zheqhsfkpogi, R.id.emooommgwakq,
                    R.id.kwtqpjvbqfsi, R.id.zexcmdijjucq, R.id.zerdynacovya, R.id.omoylwmhurlp, R.id.zomsawjvfhgt,
                    R.id.smlfuxcurdox, R.id.naxhbdrdbjqc, R.id.xmqlpxnruxyl, R.id.vsdtrxxbjmzf, R.id.kmyjcagbdaqw,
                    R.id.pbtnoxpszkzr, R.id.bpwaxrlpwoac, R.id.nbwrhszsveij, R.id.aqxpczaqlxeo, R.id.wddnfxycvbfc,
                    R.id.ilzdimqvpfcx, R.id.wwyzbonlasyi, R.id.qoanwrzromys, R.id.sxoewgeqaiyk, R.id.qeotscpeljpc,
                    R.id.pmbrjduiwgme, R.id.bhyaillhgror, R.id.ntbglvdvxrxx, R.id.tsafdpkkpmuh, R.id.gaovntcsbxrq, R.id.blgyktknhpdq}},
            {ProfileDetailActivity3.class, new int[]{R.id.evquippghdec, R.id.esclyzdclxdp, R.id.hzvjahrlugyg, R.id.hpgmaixvwghv,
                    R.id.tbgldzyxpeky, R.id.ryyqroykjydl, R.id.cthmcsslqrsm, R.id.epgtpaqvbevp, R.id.wrvhiuseekrw}},
            {ProfileInfoActivity.class, new int[]{R.id.dqdsflymhxfb, R.id.nooxztbaleou, R.id.hpjuetzkeguz, R.id.hksyfdjsdaeu, R.id.azjhrzlisdvt}},
            {ProfileViewActivity.class, new int[]{R.id.qoelzsgvntwt, R.id.gnplamzkltcr, R.id.ouxobirngjan, R.id.fqggniiewelx,
                    R.id.coqfatoldaki, R.id.smffdwkkuqdo, R.id.suhcjdawlmjh, R.id.tmdurtgwctwo}},
            {PromoBannerActivity.class, new int[]{R.id.kjehuiocjfby, R.id.kmtaqzpolwli}},
            {SwipeHomeActivity.class, new int[]{R.id.eijqlwaslzmc, R.id.jwzytlpixjod, R.id.uuixouwprscp, R.id.bxyhyutmerqp, R.id.rxczgpwmplhe}},
    };

    /**
     * Runs before each test: the server is chosen first, then signUp's RegisterResult is passed to
     * logIn, so every screen opens for a logged-in user.
     */
    @Before
    public void setUp() {
        AppHost.useStandInServer();
        AppAccounts.logIn(AppAccounts.signUp(CoreEnums.Gender.Male, 30));
    }

    /**
     * asSubclass throws ClassCastException if a row holds a class that is not an Activity, so a
     * bad SCREENS entry fails at once. Settling afterwards lets posted work and server replies
     * finish before any view is looked up.
     */
    private static Activity open(Class<?> screen) {
        Activity activity = AppHost.start(screen.asSubclass(Activity.class));
        AppHost.settle();
        return activity;
    }

    @Test
    public void eachScreenOpensWithTheViewsItBinds() {
        // Each row has a fixed layout: index 0 is the class and index 1 its int[] of ids, which
        // the casts below rely on.
        for (Object[] screen : SCREENS) {
            Activity activity = open((Class<?>) screen[0]);
            for (int id : (int[]) screen[1]) {
                // The failure message gives the screen's simple name and the raw id, so a missing
                // view points to its row.
                assertNotNull(((Class<?>) screen[0]).getSimpleName() + " view " + id, activity.findViewById(id));
            }
        }
    }

    @Test
    public void aPageFromTheServerBringsTheActionLayoutToFront() {
        // getPagedList answers only the logged-in caller; its success handler moves the action layout last.
        Activity activity = open(DetailActivity.class);
        // The action layout is found by id, and its parent is then checked to hold it as the last
        // child, which by default draws over its siblings.
        View action = activity.findViewById(R.id.kutyhwknpyaq);
        ViewGroup parent = (ViewGroup) action.getParent();
        // This holds only once the success handler has run, which open ensures by settling the
        // server reply first.
        assertEquals(action, parent.getChildAt(parent.getChildCount() - 1));
    }
}
