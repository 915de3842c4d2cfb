/*
 * UI tests that need no network: the first-run settings flow, validation and saving of settings,
 * writing a reminder, shared text, history ordering, selection and deletion, help and about
 * navigation, the share intent, and the back confirmation. Each test starts from the launch intent
 * through Apoio. Every test except the first stores the account in Config beforehand, so the main
 * screen does not open the first-run settings.
 */
package br.com.ixvatra.lembrete;

import static br.com.ixvatra.lembrete.Apoio.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TelasTest {

    /**
     * Reads the current text of a TextView as a String.
     */
    private static String campo(android.app.Activity tela, int id) {
        return ((TextView) tela.findViewById(id)).getText().toString();
    }

    @Test
    public void primeiraExecucaoAbreConfiguracaoEVoltarFechaAsDuasTelas() {
        MainActivity main = abreApp();
        // With no account stored, MainActivity starts the settings screen for a result with
        // request code 1, and the first-run label is shown.
        ShadowActivity.IntentForResult pedido = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, pedido.requestCode);
        ConfiguracaoActivity cfg = abre(ConfiguracaoActivity.class, pedido.intent);
        assertEquals(texto(R.string.configuracao_inicial), campo(cfg, R.id.lblConfigInicial));

        // Backing out of first-run settings asks first. Only after confirming does the screen
        // finish with result 1.
        cfg.onBackPressed();
        assertEquals(texto(R.string.confirma_saida_config_ini), alerta());
        assertFalse(cfg.isFinishing());
        confirma();
        assertTrue(cfg.isFinishing());
        assertEquals(1, shadowOf(cfg).getResultCode());
        // Delivering that result back to MainActivity makes it close too, so leaving first-run
        // settings exits the app.
        shadowOf(main).receiveResult(pedido.intent, 1, null);
        assertTrue(main.isFinishing());
    }

    @Test
    public void configuracaoCarregaPadroesValidaCadaCampoNaOrdemESalva() {
        configura();
        MainActivity main = abreApp();
        menu(main, R.id.menu_configuracao);
        ConfiguracaoActivity tela = abreSeguinte(main, ConfiguracaoActivity.class);
        Spinner autentica = tela.findViewById(R.id.cboAutentica);
        CheckBox fechar = tela.findViewById(R.id.chkFechAplEnv);
        // With an account stored, the first-run label is empty and the server fields show the
        // defaults.
        assertEquals("", campo(tela, R.id.lblConfigInicial));
        assertEquals("smtp.gmail.com", campo(tela, R.id.txtServidor));
        assertEquals("465", campo(tela, R.id.txtPorta));
        assertEquals(0, autentica.getSelectedItemPosition());
        assertTrue(fechar.isChecked());
        assertEquals("10", campo(tela, R.id.txtManter));

        // One bad field at a time, each with the message and focus that the rules give it.
        Object[][] casos = {
            {R.id.txtNome, "", R.string.informe_nome},
            {R.id.txtEMail, "", R.string.informe_email},
            {R.id.txtEMail, "ana.example.com", R.string.email_invalido},
            {R.id.txtEMail, "ana@example", R.string.email_invalido},
            {R.id.txtSenha, "", R.string.informe_senha},
            {R.id.txtConfirmaSenha, "", R.string.informe_confirma_senha},
            {R.id.txtConfirmaSenha, "outra", R.string.confirma_senha_nao_confere},
            {R.id.txtServidor, "", R.string.informe_servidor},
            {R.id.txtPorta, "", R.string.informe_porta},
            {R.id.txtPorta, "65536", R.string.porta_invalida},
            {R.id.txtManter, "", R.string.informe_qtd_lemb_env_mant}};
        // Each case puts one bad value into an otherwise valid form, saves, and expects that
        // case's message with focus on that field. It then restores the good value so the next
        // case tests its own rule. For example, "65536" is one above the highest TCP port, so it
        // gets porta_invalida, while "" gets informe_porta.
        for (Object[] caso : casos) {
            int id = (Integer) caso[0];
            String bom = campo(tela, id);
            digita(tela, id, (String) caso[1]);
            toca(tela, R.id.cmdSalvar);
            // The case's value is the failure message, so a failing case names itself.
            assertEquals(caso[1].toString(), texto((Integer) caso[2]), alerta());
            assertTrue(tela.findViewById(id).isFocused());
            assertFalse(tela.isFinishing());
            digita(tela, id, bom);
        }

        digita(tela, R.id.txtServidor, "smtp.example.com");
        digita(tela, R.id.txtPorta, "587");
        autentica.setSelection(1);
        // Restoring defaults resets only the server, port and authentication choice.
        toca(tela, R.id.txtRestauraPadrao);
        assertEquals("smtp.gmail.com", campo(tela, R.id.txtServidor));
        assertEquals("465", campo(tela, R.id.txtPorta));
        assertEquals(0, autentica.getSelectedItemPosition());

        digita(tela, R.id.txtServidor, "127.0.0.1");
        digita(tela, R.id.txtPorta, "2465");
        autentica.setSelection(1);
        fechar.setChecked(false);
        digita(tela, R.id.txtManter, "3");
        toca(tela, R.id.cmdSalvar);
        assertTrue(tela.isFinishing());
        Config cfg = new Config(app());
        assertEquals("127.0.0.1", cfg.getHostSmtp());
        assertEquals(2465, cfg.getPortSmtp());
        // Choosing spinner position 1 saves authentication as false, and the unchecked close
        // option saves false.
        assertFalse(cfg.getAutentSmtp());
        assertFalse(cfg.getOptFechAplEnv());
        assertEquals(3, cfg.getQtdLembrMantido());
        assertEquals("ana@example.com", cfg.getMailUsu());
    }

    @Test
    public void escreverLembreteGuardaPendenteIniciaEnvioEFecha() {
        configura();
        MainActivity main = abreApp();
        JobScheduler agenda = app().getSystemService(JobScheduler.class);
        // Cleared so the job counted after sending can only come from the send.
        agenda.cancelAll();
        toca(main, R.id.cmdEnviar);
        // Empty text gives an alert and stores nothing and schedules no job.
        assertEquals(texto(R.string.necessario_texto), alerta());
        assertEquals("", linhas());
        assertTrue(agenda.getAllPendingJobs().isEmpty());

        digita(main, R.id.txtLembrete, "comprar pão d'água");
        toca(main, R.id.cmdEnviar);
        // The apostrophe is stored as a space, so "pão d'água" is saved as "pão d água".
        assertEquals("C:comprar pão d água", linhas());
        assertEquals("", campo(main, R.id.txtLembrete));
        assertEquals(1, agenda.getAllPendingJobs().size());
        // After a send the field is cleared, one job is pending and the screen closes, with the
        // close-after-send option loaded as checked by default.
        assertTrue(main.isFinishing());
    }

    @Test
    public void textoCompartilhadoPreencheOLembrete() {
        configura();
        Intent envio = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "ligar para o banco");
        // A SEND intent of type text/plain fills the reminder field from EXTRA_TEXT.
        MainActivity main = abre(MainActivity.class, envio);
        assertEquals("ligar para o banco", campo(main, R.id.txtLembrete));
    }

    @Test
    public void historicoListaPendentesPrimeiroMarcaTodosEExclui() {
        configura();
        linha("E", 1000, 5000L, "enviado");
        linha("C", 2000, null, "antigo");
        linha("C", 3000, null, "novo");
        MainActivity main = abreApp();
        menu(main, R.id.menu_historico);
        HistoricoActivity tela = abreSeguinte(main, HistoricoActivity.class);
        ViewGroup lista = tela.findViewById(R.id.layLstLemb);
        StringBuilder ordem = new StringBuilder();
        for (int i = 0; i < lista.getChildCount(); i++)
            ordem.append(((TextView) ((ViewGroup) ((ViewGroup) lista.getChildAt(i)).getChildAt(1)).getChildAt(0)).getText()).append(' ');
        // Pending rows come before sent ones, and the newer pending row comes first.
        assertEquals("novo antigo enviado ", ordem.toString());

        // With nothing checked, delete and resend each show their own prompt.
        toca(tela, R.id.cmdExcluir);
        assertEquals(texto(R.string.selecione_para_excluir), alerta());
        toca(tela, R.id.cmdReenviar);
        assertEquals(texto(R.string.selecione_para_reenviar), alerta());

        toca(tela, R.id.chkTodos);
        // The "all" box checks the row boxes 1000, 1001 and 1002, one for each row.
        for (int i = 0; i < 3; i++)
            assertTrue(((CheckBox) tela.findViewById(1000 + i)).isChecked());
        toca(tela, R.id.cmdExcluir);
        // The selection includes unsent rows, so the delete confirmation adds the
        // inclui_nao_enviados text.
        assertEquals(texto(R.string.confirma_exclusao) + texto(R.string.inclui_nao_enviados), alerta());
        confirma();
        assertEquals("", linhas());
        // After deleting, the list is empty, the empty label shows and the buttons are hidden.
        assertEquals(0, lista.getChildCount());
        assertEquals(View.VISIBLE, tela.findViewById(R.id.lblSemLembretes).getVisibility());
        assertEquals(View.INVISIBLE, tela.findViewById(R.id.layBotoes).getVisibility());
    }

    @Test
    public void ajudaESobreAbremDosBotoesEMenus() {
        configura();
        MainActivity main = abreApp();
        menu(main, R.id.menu_sobre);
        SobreActivity sobre = abreSeguinte(main, SobreActivity.class);
        assertEquals(texto(R.string.sobre1), campo(sobre, R.id.txtSobre1));

        menu(main, R.id.menu_configuracao);
        ConfiguracaoActivity cfg = abreSeguinte(main, ConfiguracaoActivity.class);
        toca(cfg, R.id.cmdAjudaCfg);
        // Help is opened from a button on the settings screen, while about is opened from the
        // options menu of both screens.
        AjudaConfigActivity ajuda = abreSeguinte(cfg, AjudaConfigActivity.class);
        assertEquals(texto(R.string.ajuda_cfg1), campo(ajuda, R.id.txtAjuda1));
        menu(cfg, R.id.menu_sobre);
        abreSeguinte(cfg, SobreActivity.class);
    }

    @Test
    public void compartilharEnviaOLinkDaLoja() {
        configura();
        MainActivity main = abreApp();
        menu(main, R.id.menu_compartilhar);
        Intent envio = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, envio.getAction());
        assertEquals("text/plain", envio.getType());
        // The shared text is the app's store page address, built on its package name.
        assertEquals("https://market.android.com/details?id=br.com.ixvatra.lembrete",
                envio.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void voltarPerguntaEOkFecha() {
        configura();
        MainActivity main = abreApp();
        // Back on the main screen asks first. Only OK finishes it.
        main.onBackPressed();
        assertEquals(texto(R.string.confirma_saida), alerta());
        assertFalse(main.isFinishing());
        confirma();
        assertTrue(main.isFinishing());
    }
}
