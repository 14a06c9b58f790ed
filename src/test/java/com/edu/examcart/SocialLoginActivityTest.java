/*
 * Robolectric tests that drive the sign-in screen, and the screens it leads to, against a
 * MockWebServer. Each test puts the JSON a path should return into answers. The dispatcher serves
 * that JSON or a 404, and ApiClient.BASE_URL points at the server before every test. Retrofit
 * answers arrive on another thread, so tests poll with await, which idles the main looper until a
 * condition holds, and sent reads back what the app posted. MainActivity without a package is this
 * package's splash screen, while HOME names the signed-in home screen.
 */
package com.edu.examcart;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.*;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.edu.examcart.aboutus.AboutUsActivity;
import com.edu.examcart.edu.EduExpressionApp;
import com.edu.examcart.edu.SignupActivity;
import com.edu.examcart.edu.helper.SessionManager;
import com.edu.examcart.edu.login.LoginActivity1;
import com.edu.examcart.edu.rest.ApiClient;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginActivityTest {
    /**
     * The signed-in home screen, a different class from the same-named MainActivity this package
     * refers to.
     */
    private static final String HOME = com.edu.examcart.edu.MainActivity.class.getName();
    /**
     * JUnit makes a new instance for each test, so every test gets its own server and answers map.
     */
    private final MockWebServer server = new MockWebServer();
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Sessions and activities started from the application context are checked on this object.
     */
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        // Opening the screen always fetches photos, so an empty list is the default answer; tests
        // that need photos overwrite it.
        this.answers.put("/photos", "{\"status\":true,\"response\":[]}");
        this.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The query string is dropped before lookup, e.g. /page?tag=banking is answered
                // from the /page entry.
                String body = answers.get(request.getPath().split("\\?")[0]);
                // Unknown paths get 404, which Retrofit turns into a null body, so the app shows
                // its server-error toast.
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        ApiClient.BASE_URL = this.server.url("/").toString();
        // With all three granted, opening the screen starts no permission request, so the intents
        // the tests read are the ones under test. The permission test denies one again.
        shadowOf(this.app).grantPermissions("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @After
    public void stopServer() throws Exception {
        // Shutting down frees the port before the next test starts its own server.
        this.server.shutdown();
    }

    /** Runs the main looper until the server's answer has been handled. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 500 times at 10 ms, about five seconds, and returns quietly on timeout, so
        // each caller asserts afterwards.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void assertToast(String text) throws InterruptedException {
        // Waiting first gives a late answer time to arrive; if it never does, assertEquals reports
        // the actual latest toast.
        await(() -> text.equals(getTextOfLatestToast()));
        assertEquals(text, getTextOfLatestToast());
    }

    private static String student(String status) {
        // E.g. student("Active") gives the message "Account is Active", student name "Ann Lee" and
        // student status "Active". id and email are absent, so they reach the session as null.
        return "{\"status\":true,\"message\":\"Account is " + status + "\",\"user\":{\"student\":{\"name\":\"Ann Lee\",\"status\":\"" + status + "\"}},\"sysSetting\":{\"configuration\":{}}}";
    }

    private String sent(String path) throws InterruptedException {
        RecordedRequest request;
        // Takes recorded requests in arrival order and skips those for other paths, such as the
        // photo fetch, until one whose path starts with the prefix.
        do {
            request = this.server.takeRequest(5, TimeUnit.SECONDS);
        } while (!request.getPath().startsWith(path));
        // Path and body are joined by a space; a GET has an empty body, so "/page?tag=banking "
        // ends with a space.
        return request.getPath() + " " + request.getBody().readUtf8();
    }

    private static SocialLoginActivity screen() {
        // setupActivity creates, starts and resumes the screen, so its opening request and
        // permission checks have already run.
        return Robolectric.setupActivity(SocialLoginActivity.class);
    }

    private static String started(Activity activity) {
        // getNextStartedActivity consumes the intent, so each start can be read only once.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static TextView view(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void splashHandsOnToTheSignInScreen() {
        // This is the splash screen of this package, not HOME.
        MainActivity splash = Robolectric.setupActivity(MainActivity.class);
        assertEquals("Exam Students", ((TextView) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0)).getText());
        // Advances main-looper time by two seconds, so the splash's delayed hand-on has run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(SocialLoginActivity.class.getName(), started(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void screenOpensWithItsViewsAndDrmSetsTheSecureFlag() {
        // drmON is static and must be set before the screen is created; it is cleared straight
        // after so other tests are not affected.
        EduExpressionApp.drmON = true;
        SocialLoginActivity activity = screen();
        EduExpressionApp.drmON = false;
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void photosFromTheServerFillThePagerAndRotate() throws Exception {
        // Two photo URLs on the mock server. The images themselves get 404, but the pager's count
        // depends only on the list.
        this.answers.put("/photos", "{\"status\":true,\"response\":[{\"url\":\"" + this.server.url("/1.png") + "\"},{\"url\":\"" + this.server.url("/2.png") + "\"}]}");
        ActivityController<SocialLoginActivity> controller = Robolectric.buildActivity(SocialLoginActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.Image_rotater);
        // Reaching page 1 shows the pager advanced on its own from page 0.
        await(() -> pager.getCurrentItem() == 1);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // After destroy, two more seconds of real time and an idled looper must not move the
        // pager, so rotation stops with the screen.
        controller.destroy();
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // A reply with status false must also give "Server Error!".
        this.answers.put("/photos", "{\"status\":false}");
        screen();
        assertToast("Server Error!");
        // reset is ShadowToast.reset; clearing the toasts stops the next assertToast from passing
        // on the previous one.
        reset();
        // With no answer the server returns 404, the third failure case.
        this.answers.remove("/photos");
        screen();
        assertToast("Server Error!");
    }

    @Test
    public void categoryTapOpensTheServersPage() throws Exception {
        SocialLoginActivity activity = screen();
        // There is no /page answer yet, so this tap gets a 404 and the server-error toast.
        activity.findViewById(R.id.banking).performClick();
        assertToast("Server Error!");
        this.answers.put("/page", "{\"status\":true,\"pageName\":\"Banking\",\"pageDescription\":\"<b>Bank</b> exams\"}");
        activity.findViewById(R.id.banking).performClick();
        // sent returns the first /page request, from the failed tap, which carries the same query;
        // the tapped category is sent as its tag.
        assertEquals("/page?tag=banking ", sent("/page"));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The started intent is replayed into AboutUsActivity to check what the page screen was
        // handed.
        AboutUsActivity page = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals("Banking", page.getTitle());
        // Html.fromHtml keeps the bold tags out of the visible text.
        assertEquals("Bank exams", view(page, R.id.page_description).getText().toString());
    }

    @Test
    public void withoutNetworkATapAsksForAConnection() throws Exception {
        SocialLoginActivity activity = screen();
        // With no active network the tap must toast synchronously, so no await is used.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.banking).performClick();
        assertEquals("Please check your internet connection", getTextOfLatestToast());
        // This consumes the photo request sent while opening; no other request may then arrive
        // within half a second, so the tap sent nothing.
        sent("/photos");
        assertNull(this.server.takeRequest(500, TimeUnit.MILLISECONDS));
    }

    /** Taps gmail and hands back what Google's sign-in activity returns. */
    private SocialLoginActivity signInWithGoogle(String answer) throws Exception {
        this.answers.put("/google_login", answer);
        SocialLoginActivity activity = screen();
        // The gmail tap starts Google's sign-in activity, and its result is supplied by hand
        // below.
        activity.findViewById(R.id.gmail).performClick();
        // The id, name and email in this JSON are what the app must forward to google_login.
        Intent data = new Intent().putExtra("googleSignInAccount", GoogleSignInAccount.zaa(
                "{\"id\":\"g7\",\"displayName\":\"Ann Lee\",\"email\":\"ann@mail.com\",\"expirationTime\":\"0\",\"grantedScopes\":[],\"obfuscatedIdentifier\":\"x\"}"));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK, data);
        // Form encoding turns the space into %20 and @ into %40. The surrounding & show these sit
        // between the client fields and the image.
        assertTrue(sent("/google_login").contains("&id=g7&name=Ann%20Lee&email=ann%40mail.com&"));
        return activity;
    }

    @Test
    public void googleSignInSavesTheSessionAndOpensHome() throws Exception {
        signInWithGoogle(student("Active"));
        // The home start is looked for on the application's shadow rather than the activity's.
        await(() -> shadowOf(this.app).peekNextStartedActivity() != null);
        assertEquals(HOME, shadowOf(this.app).getNextStartedActivity().getComponent().getClassName());
        // A stored name shows the reply's student reached the session.
        assertEquals("Ann Lee", new SessionManager(this.app).getName());
    }

    @Test
    public void inactiveStudentGetsTheServersMessageAndNoSession() throws Exception {
        SocialLoginActivity activity = signInWithGoogle(student("Inactive"));
        // An inactive student gets the server's message and no session.
        assertToast("Account is Inactive");
        assertNull(new SessionManager(this.app).getName());
        // The screen stays open so the user can try again.
        assertFalse(activity.isFinishing());
        ((ViewGroup) activity.findViewById(R.id.sign_in_button)).getChildAt(0).performClick();
        // Tapping the sign-in button's first child must start Google's sign-in again.
        assertNotNull(shadowOf(activity).getNextStartedActivity());
        // A body of JSON null parses to a null reply, which must give "Server Error!".
        signInWithGoogle("null");
        assertToast("Server Error!");
    }

    @Test
    public void cancelledFacebookLoginGivesItsToast() {
        SocialLoginActivity activity = screen();
        activity.findViewById(R.id.facebook).performClick();
        // A cancelled result with no data must toast at once.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals("Facebook Login Canceled!", getTextOfLatestToast());
    }

    @Test
    public void liveFacebookTokenOpensHomeWhoseLogoutSignsOut() {
        HashMap<String, String> profile = new HashMap<>();
        profile.put("name", "Ann Lee");
        // A stored session gives the home screen a name to show.
        new SessionManager(this.app).createLoginSession(profile);
        ActivityController<SocialLoginActivity> controller = Robolectric.buildActivity(SocialLoginActivity.class).create();
        // The token is set after create() and before start(), so the check that opens home runs
        // during start. It expires a minute from now, so it counts as live.
        AccessToken.setCurrentAccessToken(new AccessToken("t", "app", "u", null, null, AccessTokenSource.NONE, new Date(System.currentTimeMillis() + 60000), null, null));
        Intent intent = shadowOf(controller.start().get()).getNextStartedActivity();
        // The home intent carries the token itself under FACEBOOK_ACCOUNT.
        assertEquals(AccessToken.getCurrentAccessToken(), intent.getParcelableExtra(SocialLoginActivity.FACEBOOK_ACCOUNT));
        com.edu.examcart.edu.MainActivity home = Robolectric.buildActivity(com.edu.examcart.edu.MainActivity.class, intent).setup().get();
        assertEquals("Ann Lee", view(home, R.id.name).getText().toString());
        // logout ignores its view argument, so null is enough.
        home.logout(null);
        // Logout must clear the session, drop the Facebook token and return to the sign-in screen.
        assertNull(new SessionManager(this.app).getName());
        assertNull(AccessToken.getCurrentAccessToken());
        assertEquals(SocialLoginActivity.class.getName(), started(home));
    }

    @Test
    public void permissionsAreAskedInTurnAndADenialStopsTheChain() {
        // Only READ_EXTERNAL_STORAGE is denied, so the request for it is the first intent the
        // screen starts.
        shadowOf(this.app).denyPermissions("android.permission.READ_EXTERNAL_STORAGE");
        SocialLoginActivity activity = screen();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        // The request names just this one permission, so permissions are asked one at a time.
        assertArrayEquals(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        // A result of -1, PackageManager.PERMISSION_DENIED, answers the request with a denial.
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, new Intent(ask).putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{-1}));
        // No further request follows the denial, and the screen records that not all permissions
        // were granted.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.allPermissionsOk);
    }

    @Test
    public void signedUpStudentLogsInAndReachesHome() throws Exception {
        // Both replies are queued up front because the flow runs through signup and login without
        // pause.
        this.answers.put("/signup", "{\"status\":true,\"message\":\"OK\"}");
        this.answers.put("/login", student("Active"));
        SocialLoginActivity activity = screen();
        // loginActivity and signUpActivity ignore their view argument; started consumes the first
        // start before the second is read.
        activity.loginActivity(null);
        assertEquals(LoginActivity1.class.getName(), started(activity));
        activity.signUpActivity(null);
        SignupActivity signup = Robolectric.buildActivity(SignupActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // Every field gets "a", so the form body is predictable.
        for (int id : new int[]{R.id.name, R.id.email, R.id.phone, R.id.password}) {
            view(signup, id).setText("a");
        }
        signup.signUp(null);
        // Fields arrive in declaration order: name, email, phone, password.
        assertEquals("/signup name=a&email=a&phone=a&password=a", sent("/signup"));
        assertToast("OK");
        // The intent signup started on success is replayed into the login screen.
        LoginActivity1 login = Robolectric.buildActivity(LoginActivity1.class, shadowOf(signup).getNextStartedActivity()).setup().get();
        view(login, R.id.email).setText("a@b");
        view(login, R.id.password).setText("a");
        login.login(null);
        // @ is form-encoded as %40.
        assertEquals("/login email=a%40b&password=a", sent("/login"));
        // Finishing marks that the login reply was handled and home was started.
        await(login::isFinishing);
        assertEquals(HOME, started(login));
        assertEquals("Ann Lee", new SessionManager(this.app).getName());
    }

    @Test
    public void refusedLoginShowsTheServersMessage() throws Exception {
        // With status false the && short-circuits, so the missing user is never read and the
        // message is toasted.
        this.answers.put("/login", "{\"status\":false,\"message\":\"Wrong password\"}");
        LoginActivity1 login = Robolectric.setupActivity(LoginActivity1.class);
        login.login(null);
        assertToast("Wrong password");
        // A refused login leaves the form open.
        assertFalse(login.isFinishing());
    }
}
