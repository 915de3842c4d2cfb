package br.com.ixvatra.lembrete;

import static br.com.ixvatra.lembrete.Apoio.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.AsyncTask;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import servidor.ServidorMensagens;

@RunWith(RobolectricTestRunner.class)
public class MensagensTest {

    private static final String CAMPOS = "<titulo>Novidade</titulo><mensagem>Nova versao</mensagem>"
            + "<comando>Ver</comando><link>http://www.example.com/novo</link>";

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();
    private HttpServer servidor;

    /** Serves the XML from the stand-in, reached through the JVM's proxy settings, and opens the app. */
    private MainActivity abreCom(String xml) throws Exception {
        Files.write(new File(pasta.getRoot(), "lembrete.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
        servidor = ServidorMensagens.inicia(0, pasta.getRoot());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(servidor.getAddress().getPort()));
        configura();
        MainActivity main = abreApp();
        espera(() -> main.buscaMens.getStatus() == AsyncTask.Status.FINISHED);
        assertTrue(main.buscaMens.get());
        return main;
    }

    @After
    public void para() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        if (servidor != null)
            servidor.stop(0);
    }

    @Test
    public void alertaMostraDialogoCujoBotaoAbreOLink() throws Exception {
        MainActivity main = abreCom("<mensagens><alerta>" + CAMPOS + "</alerta></mensagens>");
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Novidade", shadowOf(dialogo).getTitle().toString());
        assertEquals("Nova versao", alerta());
        assertEquals("Ver", dialogo.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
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
}
