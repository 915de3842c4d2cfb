/*
 * Lists every stored reminder and lets the user tick rows, then delete them or queue them for
 * another send. carregaLstLemb rebuilds the list from tbLembrete and gives each row's CheckBox the
 * view id idBase plus its position, with a tag holding "id,status". qtdLemb records how many rows
 * exist, so selTodos, limpaCheckBox and carregaLstIdLemb can find the boxes by id.
 * carregaLstIdLemb runs when a dialog opens and fills lstIdLemb, which the confirmed action then
 * uses in an IN clause. After either action the boxes are cleared and the list is reloaded.
 */
package br.com.ixvatra.lembrete;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;

public class HistoricoActivity extends Activity {

    /**
     * Offset added to row positions to form CheckBox view ids: rows 0, 1, 2 get ids 1000, 1001,
     * 1002.
     */
    private final int idBase = 1000;
    private TextView lblSemLembretes;
    private LinearLayout layBotoes, layLstLemb;
    /**
     * Number of rows currently shown. Every loop that looks up boxes by id stops here, so it must
     * match the last rebuild.
     */
    int qtdLemb;
    /**
     * Comma-separated ids of the ticked rows, such as "3,8". carregaLstIdLemb fills it, and the
     * delete and resend actions read it.
     */
    String lstIdLemb;
    private AdsMob adsMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_historico);

        adsMob = new AdsMob(this);
        adsMob.initBanner();
        lblSemLembretes = findViewById(R.id.lblSemLembretes);
        layBotoes = findViewById(R.id.layBotoes);
        layLstLemb = findViewById(R.id.layLstLemb);

        carregaLstLemb();
    }

    /**
     * Clears and rebuilds the list. On an empty table the action buttons are hidden and the
     * empty-list label is shown. A database error shows a toast and keeps whatever rows were
     * already added.
     */
    private void carregaLstLemb(){
        layLstLemb.removeAllViews();
        try {
            qtdLemb = 0;
            SQLiteDatabase db = (new DbHelper(this)).getReadableDatabase();
            // Sorting by sttLemb puts 'C' (pending) rows before 'E' (sent) rows, with the newest
            // creation first within each group.
            Cursor cursor = db.rawQuery("SELECT * FROM tbLembrete ORDER BY sttLemb, datCriLemb DESC;", null);
            if (cursor != null && cursor.moveToFirst()) {
                layBotoes.setVisibility(View.VISIBLE);
                lblSemLembretes.setVisibility(View.INVISIBLE);
                do {
                    int idLemb = cursor.getInt(cursor.getColumnIndex("idLemb"));
                    String sttLemb = cursor.getString(cursor.getColumnIndex("sttLemb"));
                    String descLemb = cursor.getString(cursor.getColumnIndex("descLemb"));
                    long datLemb = cursor.getLong(cursor.getColumnIndex("datCriLemb"));
                    // Sent rows show their send time; pending rows show when they were created.
                    if(sttLemb.equals("E"))
                        datLemb = cursor.getLong(cursor.getColumnIndex("datEnvLemb"));
                    // The running index plus idBase becomes the CheckBox id and also picks the
                    // zebra colour.
                    geraRegistro(qtdLemb + idBase, idLemb, sttLemb, descLemb, datLemb);
                    qtdLemb++;
                } while (cursor.moveToNext());
            } else {
                layBotoes.setVisibility(View.INVISIBLE);
                lblSemLembretes.setVisibility(View.VISIBLE);
            }
            cursor.close();
            db.close();
        } catch (Exception ex) {
            PopUp.tip(this, getResources().getString(R.string.erro_bd));
            System.err.println(ex.toString());
        }
    }

    private void geraRegistro(int pos, int idLemb, String stat, String txtlembrete, long dataLemb)
    {
        // Alternating background: an odd pos such as 1001 gets zebra_on, an even pos such as 1000
        // gets zebra_off.
        final int corFundo = pos % 2 > 0 ? R.color.zebra_on : R.color.zebra_off;
        // Converts 5 density-independent pixels to pixels, e.g. 10 px at density 2.0, for padding
        // and margins.
        int pix = (int)(5 * getBaseContext().getResources().getDisplayMetrics().density);
        LinearLayout layLemb = new LinearLayout(this);
        layLemb.setLayoutParams(new ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layLemb.setBackgroundResource(corFundo);
        layLemb.setOrientation(LinearLayout.HORIZONTAL);
        layLemb.setPadding(pix, pix, pix, pix);

        CheckBox box = new CheckBox(this);
        box.setId(pos);
        LinearLayout.LayoutParams laySpara = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        laySpara.setMargins(pix, pix, pix, pix);
        box.setLayoutParams(laySpara);
        box.setGravity(Gravity.CENTER_VERTICAL);
        // The tag carries id and status, e.g. "42,C". carregaLstIdLemb splits it to build the id
        // list and to detect pending rows.
        box.setTag(String.valueOf(idLemb) + "," + stat);
        layLemb.addView(box);
        LinearLayout layTexto = new LinearLayout(this);
        layTexto.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        layTexto.setOrientation(LinearLayout.VERTICAL);
        //adiciona descrição do lembrete
        TextView txtDescr = new TextView(this);
        ViewGroup.LayoutParams layespara = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtDescr.setLayoutParams(layespara);
        txtDescr.setText(txtlembrete);
        layTexto.addView(txtDescr);
        //adiciona data de criação ou de envio
        TextView txtData = new TextView(this);
        layespara = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtData.setLayoutParams(layespara);
        txtData.setPadding(0, pix, 0, 0);
        // The lapis icon marks a reminder still pending; seta_acima marks one already sent.
        if(stat.equals("C"))
            txtData.setCompoundDrawablesWithIntrinsicBounds(R.drawable.lapis, 0, 0, 0);
        else
            txtData.setCompoundDrawablesWithIntrinsicBounds(R.drawable.seta_acima, 0, 0, 0);
        DateFormat dtaformat = android.text.format.DateFormat.getDateFormat(this);
        DateFormat horformat = android.text.format.DateFormat.getTimeFormat(this);
        // Date and time are formatted with the device's locale and 12/24-hour setting.
        txtData.setText(dtaformat.format(dataLemb) + " " + horformat.format(dataLemb));
        layTexto.addView(txtData);

        layLemb.addView(layTexto);
        layLstLemb.addView(layLemb);
    }

    /**
     * Handler for the select-all CheckBox: copies its checked state to every row box, using
     * qtdLemb and idBase to find them.
     */
    public void selTodos(View view)
    {
        boolean estado = ((CheckBox)view).isChecked();
        for(int i = 0; i < qtdLemb; i++)
            ((CheckBox)findViewById(i + idBase)).setChecked(estado);
    }

    /**
     * When the selection includes pending rows (code 2), extra text is added to the confirmation,
     * because deleting them discards reminders never mailed.
     */
    public void selExcluir(View view){
        int selecao = carregaLstIdLemb();
        if(selecao == 0)
            PopUp.alert(this, getResources().getString(R.string.selecione_para_excluir));
        else {
            String txtConfirma = getResources().getString(R.string.confirma_exclusao);
            if(selecao == 2)
                txtConfirma += getResources().getString(R.string.inclui_nao_enviados);
            AlertDialog.Builder dialogoExclui = new AlertDialog.Builder(this);
            dialogoExclui.setMessage(txtConfirma);
            dialogoExclui.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {excluiLstIdLemb();}});
            dialogoExclui.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {}});
            dialogoExclui.create().show();
        }
    }

    /**
     * Runs only after confirmation, using the lstIdLemb computed when the dialog opened. An empty
     * list skips the delete but still clears and reloads the list.
     */
    private void excluiLstIdLemb()
    {
        if(!lstIdLemb.equals("")) {
            try {
                SQLiteDatabase db = (new DbHelper(this)).getReadableDatabase();
                db.execSQL("DELETE FROM tbLembrete WHERE idLemb IN(" + lstIdLemb + ");");
                db.close();
            } catch (Exception ex) {
                PopUp.tip(this, getResources().getString(R.string.erro_bd));
                System.err.println(ex.toString());
            }
        }
        limpaCheckBox();
        carregaLstLemb();
    }

    public void selReenviar(View view)
    {
        int selecao = carregaLstIdLemb();
        if(selecao == 0)
            PopUp.alert(this, getResources().getString(R.string.selecione_para_reenviar));
        else {
            AlertDialog.Builder dialogoReenvia = new AlertDialog.Builder(this);
            dialogoReenvia.setMessage(getResources().getString(R.string.confirma_reenvio));
            dialogoReenvia.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {reenviaLstIdLemb();}});
            dialogoReenvia.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {}});
            dialogoReenvia.create().show();
        }
    }

    /**
     * Setting the status back to 'C' and clearing datEnvLemb returns the rows to the pending
     * queue. The sender is then started, as the other screens start it, so they get sent.
     */
    private void reenviaLstIdLemb()
    {
        if(!lstIdLemb.equals("")) {
            try {
                SQLiteDatabase db = (new DbHelper(this)).getReadableDatabase();
                db.execSQL("UPDATE tbLembrete SET sttLemb = 'C', datEnvLemb = NULL WHERE idLemb IN(" + lstIdLemb + ");");
                db.close();
                EnviaLembrete.iniciaServico(this);
            } catch (Exception ex) {
                PopUp.tip(this, getResources().getString(R.string.erro_bd));
                System.err.println(ex.toString());
            }
        }
        limpaCheckBox();
        carregaLstLemb();
    }

    public void limpaCheckBox()
    {
        for(int i = 0; i < qtdLemb; i++)
            ((CheckBox)findViewById(i + idBase)).setChecked(false);
    }

    // Monta a lista de ids selecionados; retorna 0 sem seleção, 1 com seleção, 2 se inclui não enviados
    private int carregaLstIdLemb()
    {
        int mensPend = 0;
        int selec = 0;
        lstIdLemb = "";
        for(int i = 0; i < qtdLemb; i++)
        {
            CheckBox boxEditar = findViewById(i + idBase);
            if(boxEditar.isChecked())
            {
                String tag = (String)boxEditar.getTag();
                String[] reg = tag.split(",");
                if(!lstIdLemb.equals(""))
                    lstIdLemb += ",";
                lstIdLemb += reg[0];
                if(reg[1].equals("C"))
                    mensPend = 1;
                selec = 1;
            }
        }

        // Any pending row in the selection decides the result: one sent plus one pending row gives
        // 2, while only sent rows gives 1.
        return mensPend == 1 ? 2 : selec;
    }
}
