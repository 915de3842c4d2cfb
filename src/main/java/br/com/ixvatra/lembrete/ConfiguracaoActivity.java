/*
 * Settings screen that loads every Config value into the form in onCreate and writes them back
 * only from selSalvar. selSalvar validates the fields in a fixed order; the first failed check
 * shows a PopUp alert, focuses that field and returns, so nothing is saved until every check
 * passes. While Config reports first-time setup, the screen shows a notice and Back asks for
 * confirmation, then finishes with result code 1. The screen also hosts a banner ad, a help button
 * and an About menu entry.
 */
package br.com.ixvatra.lembrete;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class ConfiguracaoActivity extends Activity {

    private AdsMob adsMob;
    private TextView lblConfigInicial;
    private EditText txtNome;
    private EditText txtEMail;
    private EditText txtSenha;
    private EditText txtConfirmaSenha;
    private EditText txtServidor;
    private EditText txtPorta;
    private Spinner cboAutentica;
    private CheckBox chkFechAplEnv;
    private EditText txtManter;
    /**
     * Loaded in onCreate and reused by onBackPressed, so the first-setup check there reads stored
     * values, not unsaved form input.
     */
    Config cfg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracao);

        // Inicia o Ads Mob
        adsMob = new AdsMob(this);
        adsMob.initBanner();

        lblConfigInicial = findViewById(R.id.lblConfigInicial);
        txtNome = findViewById(R.id.txtNome);
        txtEMail = findViewById(R.id.txtEMail);
        txtSenha = findViewById(R.id.txtSenha);
        txtConfirmaSenha = findViewById(R.id.txtConfirmaSenha);
        txtServidor = findViewById(R.id.txtServidor);
        txtPorta = findViewById(R.id.txtPorta);
        cboAutentica = findViewById(R.id.cboAutentica);
        chkFechAplEnv = findViewById(R.id.chkFechAplEnv);
        txtManter = findViewById(R.id.txtManter);

        // Le as Configurações
        cfg = new Config(this);

        // Configuração inicial
        if (cfg.configInicial())
            lblConfigInicial.setText(getResources().getString(R.string.configuracao_inicial));
        else
            lblConfigInicial.setText("");

        txtNome.setText(cfg.getNomeUsu());
        txtEMail.setText(cfg.getMailUsu());
        txtSenha.setText(cfg.getSenhaUsu());
        // Prefilling the confirmation with the stored password lets unchanged settings pass the
        // match check on save.
        txtConfirmaSenha.setText(cfg.getSenhaUsu());
        txtServidor.setText(cfg.getHostSmtp());
        txtPorta.setText(String.valueOf(cfg.getPortSmtp()));
        // Spinner position encodes the flag; selSalvar maps it back by treating position 0 as
        // true.
        if (cfg.getAutentSmtp())
            cboAutentica.setSelection(0); // Sim
        else
            cboAutentica.setSelection(1); // Não
        chkFechAplEnv.setChecked(cfg.getOptFechAplEnv());
        txtManter.setText(String.valueOf(cfg.getQtdLembrMantido()));
    }

    public void selAjudaCfg(View v) {
        Intent intent = new Intent(this, AjudaConfigActivity.class);
        startActivity(intent);
    }

    /**
     * Resets only the server, port and authentication widgets to Config's defaults; nothing is
     * stored until selSalvar.
     */
    public void selRestPadraoGMail(View v) {
        txtServidor.setText(cfg.getDefaultHostSmtp());
        txtPorta.setText(String.valueOf(cfg.getDefaultPortSmtp()));
        if (cfg.getDefaultAutentSmtp())
            cboAutentica.setSelection(0); // Sim
        else
            cboAutentica.setSelection(1); // Não
    }

    public void selSalvar(View v) {
        // Nome
        if (txtNome.getText().toString().equals("")) {
            PopUp.alert(this, getResources().getString(R.string.informe_nome));
            txtNome.requestFocus();
            return;
        }

        // E-Mail
        String sEMail = txtEMail.getText().toString();
        if (sEMail.equals("")) {
            PopUp.alert(this, getResources().getString(R.string.informe_email));
            txtEMail.requestFocus();
            return;
        }
        // Loose shape check: one '@' and one '.' anywhere pass, so "a.b@c" is accepted and "ab@c"
        // is rejected.
        if (sEMail.indexOf("@") < 0 || sEMail.indexOf(".") < 0) {
            PopUp.alert(this, getResources().getString(R.string.email_invalido));
            txtEMail.requestFocus();
            return;
        }

        // Senha
        if (txtSenha.getText().toString().equals("")) {
            PopUp.alert(this, getResources().getString(R.string.informe_senha));
            txtSenha.requestFocus();
            return;
        }

        // Confirma Senha
        if (txtConfirmaSenha.getText().toString().equals("")) {
            PopUp.alert(this, getResources().getString(R.string.informe_confirma_senha));
            txtConfirmaSenha.requestFocus();
            return;
        }

        // Verifica se a senha confere
        if (!txtSenha.getText().toString().equals(txtConfirmaSenha.getText().toString())) {
            PopUp.alert(this, getResources().getString(R.string.confirma_senha_nao_confere));
            txtConfirmaSenha.requestFocus();
            return;
        }

        // Servidor Smtp
        if (txtServidor.getText().toString().equals("")) {
            PopUp.alert(this, getResources().getString(R.string.informe_servidor));
            txtServidor.requestFocus();
            return;
        }

        // Porta Smtp
        if (txtPorta.getText().toString().equals("")) {
            PopUp.alert(this, getResources().getString(R.string.informe_porta));
            txtPorta.requestFocus();
            return;
        }

        // Verifica faixa de Porta Smtp
        int iPort;
        try {
            // Text that does not parse, such as "25a" or a value beyond int range, becomes -1 and
            // fails the range check; 0 through 65535 pass, 0 included.
            iPort = Integer.valueOf(txtPorta.getText().toString());
        } catch (NumberFormatException ex) {
            iPort = -1;
        }
        if (iPort < 0 || iPort > 65535) {
            PopUp.alert(this, getResources().getString(R.string.porta_invalida));
            txtPorta.requestFocus();
            return;
        }

        // Qtd Máxima de Lembretes
        Integer qtdManter = null;
        try {
            // Any integer passes, zero and negatives included; only text that does not parse, such
            // as "" or "abc", leaves null and triggers the alert.
            qtdManter = Integer.valueOf(txtManter.getText().toString());
        } catch (NumberFormatException ex) {
        }
        if (qtdManter == null) {
            PopUp.alert(this, getResources().getString(R.string.informe_qtd_lemb_env_mant));
            txtManter.requestFocus();
            return;
        }

        // Gravar Configuração
        cfg.setNomeUsu(txtNome.getText().toString());
        cfg.setMailUsu(txtEMail.getText().toString());
        cfg.setSenhaUsu(txtSenha.getText().toString());
        cfg.setHostSmtp(txtServidor.getText().toString());
        cfg.setPortSmtp(iPort);
        cfg.setAutentSmtp(cboAutentica.getSelectedItemPosition() == 0); // É ou Não Autentica? (Sim = 0 / Não = 1)
        cfg.setOptFechAplEnv(chkFechAplEnv.isChecked());
        cfg.setQtdLembrMantido(qtdManter);

        // No setResult here, so the caller gets the default RESULT_CANCELED, unlike the
        // first-setup Back path.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.configuracao, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_sobre:
                Intent intent = new Intent(this, SobreActivity.class);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Se for primeira configuração, avisa o usuário antes de fechar
        if (cfg.configInicial()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.confirma_saida_config_ini));
            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    // Result code 1 marks leaving during first-time setup, apart from the other
                    // exits, which set no result.
                    setResult(1);
                    finish();
                }
            });
            // Cancel only dismisses the dialog and keeps the user on the form.
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                }
            });
            Dialog dialog = builder.create();
            dialog.show();
        } else
            finish();
    }

}
