/*
 * Tests the message fetch that MainActivity starts when it opens. The test writes an XML file to a
 * temporary folder, and ServidorMensagens serves it over HTTPS through the JVM's proxy settings.
 * The tests check that an alerta element becomes a dialog whose button opens the link, that a
 * notificacao element becomes a notification, and that an empty list shows neither. The last test
 * checks that AuxXml reads each document it is given.
 */
package br.com.ixvatra.lembrete;

import static br.com.ixvatra.lembrete.Apoio.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.AsyncTask;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.net.ssl.HttpsURLConnection;

import servidor.ServidorMensagens;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class MensagensTest {

    /**
     * The four child elements that both message kinds carry: title, text, button or action label,
     * and link, which the assertions look for.
     */
    private static final String CAMPOS = "<titulo>Novidade</titulo><mensagem>Nova versao</mensagem>"
            + "<comando>Ver</comando><link>http://www.example.com/novo</link>";

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();
    /**
     * Kept so that para can close the server after each test.
     */
    private ServerSocket servidor;

    /**
     * Serves the XML over HTTPS from the stand-in, reached through the JVM's proxy settings and
     * trusted through its key store, and opens the app.
     */
    private MainActivity abreCom(String xml) throws Exception {
        // The server maps a path such as "/xml-msg-apl-android-lembrete" to
        // "<folder>/lembrete.xml", so this name answers the app's request.
        Files.write(new File(pasta.getRoot(), "lembrete.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
        // The certificate is made for HOST, the name in the proxied CONNECT. It gets a DNS entry
        // because HOST starts with a letter.
        File chaves = certificado(new File(pasta.getRoot(), "servidor.p12"), ServidorMensagens.HOST);
        // HTTPS connections created after this trust that certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(confianca(chaves).getSocketFactory());
        servidor = ServidorMensagens.inicia(0, pasta.getRoot());
        // The proxy properties send the app's HTTPS request to the local server, which accepts the
        // CONNECT for HOST and answers inside the tunnel itself.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(servidor.getLocalPort()));
        configura();
        MainActivity main = abreApp();
        // espera idles the main looper while it waits, so whatever the task posts when it ends has
        // run before the assertions. get() must then report success.
        espera(() -> main.buscaMens.getStatus() == AsyncTask.Status.FINISHED);
        assertTrue(main.buscaMens.get());
        return main;
    }

    @After
    public void para() throws Exception {
        // Clearing the proxy keeps later tests in the JVM from being routed to a closed port.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
        if (servidor != null)
            servidor.close();
    }

    @Test
    public void alertaMostraDialogoCujoBotaoAbreOLink() throws Exception {
        MainActivity main = abreCom("<mensagens><alerta>" + CAMPOS + "</alerta></mensagens>");
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Novidade", shadowOf(dialogo).getTitle().toString());
        assertEquals("Nova versao", alerta());
        assertEquals("Ver", dialogo.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The dialog's positive button must start a VIEW intent for the link, and an alert must
        // post no notification.
        confirma();
        Intent abre = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, abre.getAction());
        assertEquals("http://www.example.com/novo", abre.getDataString());
        assertTrue(shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void notificacaoPublicaTituloTextoAcaoELink() throws Exception {
        abreCom("<mensagens><notificacao>" + CAMPOS + "</notificacao></mensagens>");
        Notification n = shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // The notification goes to the "geral" channel with the app's small icon. Its text is the
        // big-text style's text, and both its action and its tap intent carry the link.
        assertEquals("geral", n.getChannelId());
        assertEquals(R.drawable.ic_notificacao, n.getSmallIcon().getResId());
        assertEquals("Novidade", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Nova versao", n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertEquals("Ver", n.actions[0].title.toString());
        assertEquals("http://www.example.com/novo", shadowOf(n.contentIntent).getSavedIntent().getDataString());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void respostaSemAlertaNemNotificacaoNaoMostraNada() throws Exception {
        abreCom("<mensagens></mensagens>");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(shadowOf(app().getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    @Test
    public void parametroDaPrimeiraTagParcialVemDoDocumentoDado() {
        AuxXml axml = new AuxXml();
        assertEquals("a.png", axml.getParamFirstTagParcial("img", "src", "<img src=\"a.png\"></img>"));
        // The call in between parses another document. The next result must come from the document
        // passed to that call, not from anything left over from an earlier one.
        axml.getFirstTag("x", "<img src=\"velho.png\"></img>");
        assertEquals("b.png", axml.getParamFirstTagParcial("img", "src", "<p><img alt=\"\" src=\"b.png\"></img></p>"));
    }
}
