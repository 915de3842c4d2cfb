package br.com.ixvatra.lembrete;

import static br.com.ixvatra.lembrete.Apoio.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.CheckBox;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import javax.net.ssl.SSLContext;

import servidor.ServidorMensagens;

/**
 * With Conscrypt off, the JDK's TLS provider stays in place and backs the default SSLContext that
 * inicia replaces.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class EnvioTest {

    private GreenMail smtp;
    private JobScheduler agenda;

    /**
     * Static, so later tests in the same class loader reuse the key store instead of running
     * keytool again.
     */
    private static File chaves;

    static GreenMail servidor() {
        GreenMail g = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTPS));
        g.setUser("ana@example.com", "ana@example.com", "senha");
        g.start();
        return g;
    }

    @Before
    public void inicia() throws Exception {
        // GreenMail presents a self-signed certificate for 127.0.0.1, which only the test side trusts.
        if (chaves == null) {
            File pasta = Files.createTempDirectory("smtp").toFile();
            pasta.deleteOnExit();
            chaves = certificado(new File(pasta, "smtp.p12"), "127.0.0.1");
            chaves.deleteOnExit();
        }
        // These are set before servidor(), so the SMTPS server it starts presents this
        // certificate.
        System.setProperty("greenmail.tls.keystore.file", chaves.getPath());
        System.setProperty("greenmail.tls.keystore.password", ServidorMensagens.SENHA);
        // Replaces the JVM-wide default context, so TLS clients that use the default trust the
        // self-signed certificate.
        SSLContext.setDefault(confianca(chaves));
        smtp = servidor();
        // Robolectric's JobScheduler, from which the tests read what the app has scheduled.
        agenda = app().getSystemService(JobScheduler.class);
    }

    @After
    public void para() {
        smtp.stop();
    }

    /** Saves the account and server on the settings screen, as a user does from the app's start. */
    private static void ajusta(int porta, String manter) {
        MainActivity main = abreApp();
        ShadowActivity.IntentForResult primeira = shadowOf(main).getNextStartedActivityForResult();
        // On a first run MainActivity has already started the settings screen for a result.
        // Otherwise that intent is null and the screen is reached through the options menu.
        Intent intent = primeira == null ? null : primeira.intent;
        if (intent == null) {
            menu(main, R.id.menu_configuracao);
            intent = shadowOf(main).getNextStartedActivity();
        }
        ConfiguracaoActivity tela = abre(ConfiguracaoActivity.class, intent);
        digita(tela, R.id.txtNome, "Ana");
        digita(tela, R.id.txtEMail, "ana@example.com");
        digita(tela, R.id.txtSenha, "senha");
        digita(tela, R.id.txtConfirmaSenha, "senha");
        digita(tela, R.id.txtServidor, "127.0.0.1");
        digita(tela, R.id.txtPorta, String.valueOf(porta));
        digita(tela, R.id.txtManter, manter);
        toca(tela, R.id.cmdSalvar);
        // The screen finishes only when every field passes validation, so this confirms the save
        // went through.
        assertTrue(tela.isFinishing());
    }

    private static void escreve(String texto) throws InterruptedException {
        MainActivity main = abreApp();
        digita(main, R.id.txtLembrete, texto);
        toca(main, R.id.cmdEnviar);
        // A short pause gives consecutive reminders different creation times, which oldest-first
        // sending and the ordering in linhas rely on.
        Thread.sleep(5);
    }

    /** The host runs the scheduled job; waits until the job tells the host it has finished. */
    private void rodaJob() throws InterruptedException {
        // Clearing jobs first means that any job pending afterwards was scheduled by this run.
        // onStartJob returning true means the work goes on elsewhere, so espera waits for
        // jobFinished. The test expects no reschedule flag, because a retry appears as a new
        // pending job instead.
        agenda.cancelAll();
        SendJob job = Robolectric.buildService(SendJob.class).create().get();
        assertTrue(job.onStartJob(null));
        espera(() -> shadowOf(job).getIsJobFinished());
        assertFalse(shadowOf(job).getIsRescheduleNeeded());
    }

    private long reagendadoEm() {
        // Reads the delay of the first pending job, and throws when none is pending.
        return agenda.getAllPendingJobs().get(0).getMinLatencyMillis();
    }

    @Test
    public void enviaOMaisAntigoPrimeiroMarcaEnviadoEMantemOsUltimos() throws Exception {
        ajusta(smtp.getSmtps().getPort(), "1");
        escreve("primeiro");
        escreve("segundo");
        // Taken before the first send, so the sent time checked at the end must be at least this.
        long antes = System.currentTimeMillis();

        rodaJob();
        MimeMessage[] recebidas = smtp.getReceivedMessages();
        // Only the oldest pending reminder goes out per run: "primeiro" is sent and "segundo"
        // stays pending.
        assertEquals(1, recebidas.length);
        assertEquals("primeiro", recebidas[0].getContent().toString().trim());
        assertEquals("Lembrete", recebidas[0].getSubject());
        assertEquals("Ana <ana@example.com>", recebidas[0].getAllRecipients()[0].toString());
        assertEquals("Ana <ana@example.com>", recebidas[0].getFrom()[0].toString());
        assertEquals("E:primeiro,C:segundo", linhas());
        assertEquals(texto(R.string.lembrete_enviado), ShadowToast.getTextOfLatestToast());
        // One reminder is still pending, so the job schedules itself again with a 30000 ms minimum
        // delay.
        assertEquals(30000, reagendadoEm());

        rodaJob();
        recebidas = smtp.getReceivedMessages();
        assertEquals(2, recebidas.length);
        assertEquals("segundo", recebidas[1].getContent().toString().trim());
        // The keep count is "1", so sending "segundo" removes the older sent row and leaves only
        // the newest sent one.
        assertEquals("E:segundo", linhas());
        // Nothing is left pending, so no further job is scheduled.
        assertTrue(agenda.getAllPendingJobs().isEmpty());
        SQLiteDatabase db = db();
        Cursor c = db.rawQuery("SELECT datEnvLemb FROM tbLembrete", null);
        assertTrue(c.moveToFirst());
        assertTrue(c.getLong(0) >= antes);
        c.close();
        db.close();
    }

    @Test
    public void envioQueFalhaDeixaPendenteETentaDeNovo() throws Exception {
        ajusta(smtp.getSmtps().getPort(), "10");
        // The server stops before the reminder is written, so the send fails, the row stays "C"
        // and the same 30000 ms retry is scheduled.
        smtp.stop();
        escreve("sem servidor");
        rodaJob();
        assertEquals("C:sem servidor", linhas());
        assertEquals(30000, reagendadoEm());
    }

    @Test
    public void servidorCujoCertificadoNaoTemONomeConfiguradoNaoRecebe() throws Exception {
        ajusta(smtp.getSmtps().getPort(), "10");
        new Config(app()).setHostSmtp("localhost");
        escreve("outro nome");
        rodaJob();
        assertEquals(0, smtp.getReceivedMessages().length);
        assertEquals("C:outro nome", linhas());
    }

    @Test
    public void reenviarDoHistoricoVoltaAPendenteEOJobEnvia() throws Exception {
        ajusta(smtp.getSmtps().getPort(), "10");
        // Two sent rows at fixed times, so "já enviado" is the older one.
        linha("E", 1000, 2000L, "já enviado");
        linha("E", 1500, 2500L, "outro");
        MainActivity main = abreApp();
        menu(main, R.id.menu_historico);
        HistoricoActivity tela = abreSeguinte(main, HistoricoActivity.class);
        // Cleared here so the job counted after confirming can only come from the resend.
        agenda.cancelAll();
        ((CheckBox) tela.findViewById(1001)).setChecked(true);
        toca(tela, R.id.cmdReenviar);
        assertEquals(texto(R.string.confirma_reenvio), alerta());
        confirma();
        // Confirming turns only the checked row back to pending and schedules one job.
        assertEquals("C:já enviado,E:outro", linhas());
        assertEquals(1, agenda.getAllPendingJobs().size());

        rodaJob();
        assertEquals("já enviado", smtp.getReceivedMessages()[0].getContent().toString().trim());
        assertEquals("E:já enviado,E:outro", linhas());
    }

    @Test
    public void outraPortaNaConfiguracaoChegaAoNovoServidor() throws Exception {
        // A second server with the same certificate and account on another free port. After the
        // port is changed, the next send reaches only this server, so the job uses the port saved
        // when it runs.
        GreenMail outro = servidor();
        try {
            ajusta(smtp.getSmtps().getPort(), "10");
            escreve("ao primeiro");
            rodaJob();
            ajusta(outro.getSmtps().getPort(), "10");
            escreve("ao segundo");
            rodaJob();
            assertEquals(1, smtp.getReceivedMessages().length);
            assertEquals(1, outro.getReceivedMessages().length);
            assertEquals("ao segundo", outro.getReceivedMessages()[0].getContent().toString().trim());
        } finally {
            // Stopped even when an assertion fails, which frees its port.
            outro.stop();
        }
    }
}
