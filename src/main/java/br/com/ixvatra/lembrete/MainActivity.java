/*
 * Entry screen where the user types or receives shared text and saves it as a pending reminder. On
 * first run (configInicial true) it opens the configuration screen and closes itself if that
 * screen returns result 1. Otherwise it starts the sender and, for an ACTION_SEND text/plain
 * intent, prefills the field. selEnviar inserts a row with status 'C' and the current time, then
 * starts the sender again so the new row gets mailed.
 */
package br.com.ixvatra.lembrete;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.Date;

public class MainActivity extends Activity {

    BuscaMensagens buscaMens;
    Config cfg;
    TextView txtLembrete;
    private AdsMob adsMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        cfg = new Config(this);
        buscaMens = new BuscaMensagens(this);
        txtLembrete = findViewById(R.id.txtLembrete);
        adsMob = new AdsMob(this);
        adsMob.initApp();
        if(cfg.configInicial())
            startActivityForResult(new Intent(this, ConfiguracaoActivity.class), 1);
        else{
            adsMob.initBanner();
            EnviaLembrete.iniciaServico(this);
            Intent intent = getIntent();
            String action = intent.getAction();
            String type = intent.getType();
            // Only plain-text shares prefill the field; other share types leave it empty.
            if (action.equals(Intent.ACTION_SEND) && type.equals("text/plain"))
                setCompart(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the soft keyboard each time the screen returns to the front, so typing can
        // start at once.
        getWindow().setSoftInputMode (WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    public void setCompart(Intent intent) {
        String txtCompart = intent.getStringExtra(Intent.EXTRA_TEXT);
        if(txtCompart != null)
            txtLembrete.setText(txtCompart);
    }

    public void selEnviar(View view) {
        String txtLembr = txtLembrete.getText().toString();
        // Empty text is rejected and focus returns to the field; nothing is stored.
        if(txtLembr.equals("")){
            PopUp.alert(this, getResources().getString(R.string.necessario_texto));
            txtLembrete.requestFocus();
        }
        else{
            // Single quotes become spaces because the text sits between quotes in the INSERT
            // statement; e.g. "it's" is stored as "it s".
            txtLembr = txtLembr.replace("'", " ");
            try {
                Date hoje = new Date();
                SQLiteDatabase db = (new DbHelper(this)).getWritableDatabase();
                db.execSQL("INSERT INTO tbLembrete(sttLemb, datCriLemb, descLemb) VALUES('C', " +
                        String.valueOf(hoje.getTime()) +", '" + txtLembr + "');");
                db.close();
            } catch (Exception ex) {
                PopUp.tip(this, getResources().getString(R.string.erro_bd));
                System.err.println(ex.toString());
                // The text stays in the field, so it isn't lost.
                return;
            }
            txtLembrete.setText("");
            EnviaLembrete.iniciaServico(this);
            // Optional setting: close the app right after queueing the reminder.
            if(cfg.getOptFechAplEnv())
                finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Back asks for confirmation before closing instead of leaving at once.
        AlertDialog.Builder dialogoSaida = new AlertDialog.Builder(this);
        dialogoSaida.setMessage(getString(R.string.confirma_saida));
        dialogoSaida.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {finish();}});
        dialogoSaida.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {}});
        dialogoSaida.create().show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 1 from the configuration screen started in onCreate closes this activity
        // too.
        if(requestCode == 1 && resultCode == 1)
            finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_configuracao:
                startActivity(new Intent(this, ConfiguracaoActivity.class));
                return true;
            case R.id.menu_historico:
                startActivity(new Intent(this, HistoricoActivity.class));
                return true;
            case R.id.menu_sobre:
                startActivity(new Intent(this, SobreActivity.class));
                return true;
            case R.id.menu_compartilhar:
                Intent share = new Intent();
                share.setAction(Intent.ACTION_SEND);
                // Shares a store link built from the app_id string resource.
                share.putExtra(Intent.EXTRA_TEXT, "https://market.android.com/details?id=br.com.ixvatra." +
                        getString(R.string.app_id));
                share.setType("text/plain");
                startActivity(share);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases buscaMens, which was created in onCreate.
        buscaMens.finaliza();
        super.onDestroy();
    }
}
