/*
 * Queues reminders for delivery and sends them by email. iniciaServico starts the background
 * sender: a job on API 21 and later, or a started service on older versions. verPendencia reports
 * whether any row of tbLembrete still has status 'C'. processaPendencia mails the oldest such row,
 * then marks it 'E' with a send time. When a retention count is configured, autoLimpeza trims
 * older sent rows. Each step opens and closes its own DbHelper connection, so the table is the
 * only state they share.
 */
package br.com.ixvatra.lembrete;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.Date;

public class EnviaLembrete {

    static private final boolean debug = false;

    @SuppressLint("NewApi")
    public static void iniciaServico (Context contexto) {
        // SendJob is only reached on API 21 or later, which is why the NewApi lint check is
        // suppressed on this method; older devices start SendService directly.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            SendJob.inicializa(contexto);
        else
            contexto.startService(new Intent(contexto, SendService.class));
    }

    // Verifica se existe alguma mensagem não enviada
    public static boolean verPendencia(Context contexto) {
        SQLiteDatabase db = (new DbHelper(contexto)).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM tbLembrete WHERE sttLemb = 'C';", null);
        // True only when at least one row has status 'C', meaning a reminder was created but not
        // yet mailed.
        boolean sttPend = (cursor != null && cursor.moveToFirst());
        cursor.close();
        db.close();
        return sttPend;
    }

    /**
     * Sends at most one pending reminder per call. Returns true only if the mail went out and its
     * row was marked sent. A failed send leaves the row at 'C' for a later attempt, and any
     * exception is printed and yields false.
     */
    public static boolean processaPendencia(Context contexto) {
        boolean enviou = false;
        Config cfg = new Config(contexto);
        // Verifica se está tudo configurado...
        if(!cfg.getNomeUsu().equals("") && !cfg.getMailUsu().equals("") && !cfg.getSenhaUsu().equals("")){
            // Verifica se existe internet
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager)contexto.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnected()) {
                    // Busca dados da 1a. msg não enviada em ordem de criação
                    int idLemb = -1;
                    String descLemb = "";
                    SQLiteDatabase db = (new DbHelper(contexto)).getReadableDatabase();
                    // Ordering by datCriLemb takes the oldest pending reminder first, so reminders
                    // go out in the order they were written.
                    Cursor cursor = db.rawQuery("SELECT * FROM tbLembrete WHERE sttLemb = 'C' ORDER BY datCriLemb;", null);
                    if (cursor != null && cursor.moveToFirst()) {
                        idLemb = cursor.getInt(cursor.getColumnIndex("idLemb"));
                        descLemb = cursor.getString(cursor.getColumnIndex("descLemb"));
                    }
                    cursor.close();
                    db.close();
                    if(idLemb > 0){
                        MailSMTP enviaMail = new MailSMTP(contexto);
                        if(enviaMail.enviaLembrete(descLemb)) {
                            Date hoje = new Date();
                            db = (new DbHelper(contexto)).getWritableDatabase();
                            // datEnvLemb holds epoch milliseconds, the same unit as datCriLemb;
                            // autoLimpeza sorts by it and the history screen displays it.
                            db.execSQL("UPDATE tbLembrete SET sttLemb = 'E', datEnvLemb = " + String.valueOf(hoje.getTime()) +
                                       " WHERE idLemb = " + String.valueOf(idLemb) + ";");
                            enviou = true;
                            // A retention count of 0 or less disables the cleanup.
                            int qtdLembrMantido = cfg.getQtdLembrMantido();
                            if(qtdLembrMantido > 0)
                                autoLimpeza(contexto, qtdLembrMantido);
                            db.close();
                        }
                    }
                }
            } catch (Exception ex) {
                System.err.println(ex.toString());
            }

        }
        return enviou;
    }

    // Mostra aviso de lembrete enviado
    public static void mostraTip(Context contexto){
        String lembrEnviado = contexto.getResources().getString(R.string.lembrete_enviado);
        PopUp.tip(contexto, lembrEnviado);
    }

    // Mantem as ultimas qtdManter mensagens enviadas e apaga o restante
    private static void autoLimpeza(Context contexto, int qtdManter){
        String lstIdLemb = "";
        if(qtdManter > 0){
            try {
                SQLiteDatabase db = (new DbHelper(contexto)).getReadableDatabase();
                Cursor cursor = db.rawQuery("SELECT idLemb FROM tbLembrete WHERE sttLemb = 'E' ORDER BY datEnvLemb DESC LIMIT " +
                        String.valueOf(qtdManter) + ";", null);
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        int idLemb = cursor.getInt(cursor.getColumnIndex("idLemb"));
                        if(!lstIdLemb.equals(""))
                            lstIdLemb += ",";
                        lstIdLemb += String.valueOf(idLemb);
                    } while (cursor.moveToNext());
                }
                cursor.close();
                db.execSQL("DELETE FROM tbLembrete WHERE sttLemb = 'E' AND idLemb NOT IN(" + lstIdLemb + ");");
                db.close();
            } catch (Exception ex) {
                System.err.println(ex.toString());
            }
        }
    }
}
