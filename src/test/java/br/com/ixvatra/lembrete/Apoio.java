/*
 * Helpers for the Robolectric tests, which drive the app as the host and a user would. They launch
 * screens, type into and tap views, pick menu items, and read or confirm the newest alert dialog.
 * They also wait on background work, build the TLS key stores that the SMTP and message servers
 * use, and write and read the reminder table directly. Taps, menu picks and confirmations idle the
 * main looper, so work they post, such as dialogs, toasts or screen starts, is done before the
 * caller asserts.
 */
package br.com.ixvatra.lembrete;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.Menu;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import servidor.ServidorMensagens;

/** Helpers that drive the app as the host and a user do. */
class Apoio {

    /**
     * Every helper goes through this application context, including Config, DbHelper and string
     * lookups, so all of them see the same preferences and database.
     */
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the main screen with the manifest's own launch intent. */
    static MainActivity abreApp() {
        // With the launch intent, MainActivity starts with the action and category the manifest
        // declares, the same way the launcher would start it.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    static <T extends Activity> T abre(Class<T> tela, Intent intent) {
        // setup() carries the activity through create, start and resume, so its views exist before
        // the caller touches them.
        return Robolectric.buildActivity(tela, intent).setup().get();
    }

    /** Opens the screen that the activity started last. */
    static <T extends Activity> T abreSeguinte(Activity origem, Class<T> tela) {
        // getNextStartedActivity consumes the intent it returns, so a second call yields the
        // activity started after it. The assertion compares class names, so a different screen
        // fails with both names shown.
        Intent intent = shadowOf(origem).getNextStartedActivity();
        org.junit.Assert.assertEquals(tela.getName(), intent.getComponent().getClassName());
        return abre(tela, intent);
    }

    /**
     * Writes the account straight into Config without the settings screen. Tests call this before
     * abreApp to start past the first-run flow that TelasTest's first test goes through.
     */
    static void configura() {
        Config cfg = new Config(app());
        cfg.setNomeUsu("Ana");
        cfg.setMailUsu("ana@example.com");
        cfg.setSenhaUsu("senha");
    }

    static void digita(Activity tela, int id, String texto) {
        ((TextView) tela.findViewById(id)).setText(texto);
    }

    static void toca(Activity tela, int id) {
        // performClick runs the listener at once. Idling the main looper then runs anything the
        // listener posted before the caller asserts.
        tela.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of the screen's options menu, as the screen inflates it from its menu resource. */
    static void menu(Activity tela, int id) {
        // The screen fills the RoboMenu through its own onCreateOptionsMenu, so the id must exist
        // in its menu resource. The assertTrue requires the screen to report that it handled the
        // item.
        Menu menu = new RoboMenu(tela);
        tela.onCreateOptionsMenu(menu);
        org.junit.Assert.assertTrue(tela.onOptionsItemSelected(menu.findItem(id)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String alerta() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Gives null when no dialog has been shown, which tests use with assertNull. Only the
        // newest dialog is read.
        return d == null ? null : shadowOf(d).getMessage().toString();
    }

    static void confirma() {
        // Needs a dialog to have been shown, or getLatestAlertDialog gives null and this throws.
        // Idling afterwards runs what the button's handler posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String texto(int id) {
        return app().getString(id);
    }

    /** Runs the main looper until the condition holds, while background tasks run on their threads. */
    static void espera(BooleanSupplier condicao) throws InterruptedException {
        // Polls up to 600 times, 50 ms apart, so it waits about 30 seconds in all. Each round
        // idles the main looper so that results which worker threads post to it are delivered. If
        // the condition never holds, the final assert fails with "timed out".
        for (int i = 0; i < 600 && !condicao.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        org.junit.Assert.assertTrue("timed out", condicao.getAsBoolean());
    }

    /** A PKCS12 key store made by the JDK's keytool, with a self-signed certificate for the name. */
    static File certificado(File arquivo, String nome) throws Exception {
        if (!arquivo.isFile()) {
            String san = (Character.isDigit(nome.charAt(0)) ? "ip:" : "dns:") + nome;
            Process keytool = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(),
                    "-genkeypair", "-keyalg", "RSA", "-alias", "servidor", "-dname", "CN=" + nome, "-ext", "SAN=" + san,
                    "-validity", "30", "-storetype", "PKCS12", "-keystore", arquivo.getPath(),
                    "-storepass", ServidorMensagens.SENHA).inheritIO().start();
            org.junit.Assert.assertEquals(0, keytool.waitFor());
        }
        return arquivo;
    }

    /** A TLS context that trusts the certificate in that key store. */
    static SSLContext confianca(File arquivo) throws Exception {
        // Opens the store with the same shared password it was made with.
        KeyStore chaves = KeyStore.getInstance("PKCS12");
        try (InputStream entrada = new FileInputStream(arquivo)) {
            chaves.load(entrada, ServidorMensagens.SENHA.toCharArray());
        }
        TrustManagerFactory confianca = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // The trust manager treats the store's self-signed certificate as a trusted root. The null
        // key managers leave this side without a client certificate.
        confianca.init(chaves);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, confianca.getTrustManagers(), null);
        return tls;
    }

    static SQLiteDatabase db() {
        // Opening through DbHelper puts its schema in place. Each caller closes the database it
        // gets.
        return new DbHelper(app()).getWritableDatabase();
    }

    /**
     * Inserts a row without going through any screen, and datEnv may be null for an unsent row. In
     * these tests "C" marks a pending row and "E" a sent one. The row id is returned.
     */
    static long linha(String stt, long datCri, Long datEnv, String texto) {
        ContentValues v = new ContentValues();
        v.put("sttLemb", stt);
        v.put("datCriLemb", datCri);
        v.put("datEnvLemb", datEnv);
        v.put("descLemb", texto);
        SQLiteDatabase db = db();
        long id = db.insert("tbLembrete", null, v);
        db.close();
        return id;
    }

    /** Each row as "status:text", oldest first. */
    static String linhas() {
        SQLiteDatabase db = db();
        // Ordering by creation time keeps this string independent of the history screen's order:
        // rows made at 1000 and 1500 give "E:first,E:second" in that order.
        Cursor c = db.rawQuery("SELECT sttLemb, descLemb FROM tbLembrete ORDER BY datCriLemb", null);
        StringBuilder sb = new StringBuilder();
        while (c.moveToNext())
            sb.append(sb.length() == 0 ? "" : ",").append(c.getString(0)).append(':').append(c.getString(1));
        c.close();
        db.close();
        return sb.toString();
    }
}
