/*
 * Background task that fetches a message XML from a remote host once per process and shows what it
 * contains: an optional "alerta" as a dialog and an optional "notificacao" as a system
 * notification. The constructor starts the task itself, and only when the "BuscaMensagens" key is
 * absent from Apl's global map, so later constructions in the same process do nothing.
 * doInBackground downloads the text into the xml field and sets context. onPostExecute then parses
 * the text with AuxXml on the UI thread.
 */
package br.com.ixvatra.lembrete;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;

public class BuscaMensagens extends AsyncTask<Activity, Void, Boolean> {

    /**
     * The app id from resources is appended, then a query with the app version and the uppercased
     * two-letter language.
     */
    private static String sUrlBase = "https://www.msg-host.example/xml-msg-apl-android-";
    private Activity context;
    private String xml;

    public BuscaMensagens(Activity contexto) {
        Apl apl = (Apl) contexto.getApplicationContext();
        // The key is set before execute and this class never removes it, so the fetch runs at most
        // once per process.
        if (apl.getGlobal("BuscaMensagens") == null) {
            apl.setGlobal("BuscaMensagens", "Ok");
            this.execute(contexto);
        }
    }

    public void finaliza() {
        // Passing true interrupts the worker thread; doInBackground also checks isCancelled
        // between lines.
        this.cancel(true);
    }

    @Override
    protected Boolean doInBackground(Activity... cts) {
        // Verifica o contexto (Activity)
        if (cts.length != 1)
            return false;

        context = cts[0];

        // Identificador de aplicativo
        String sId = context.getString(R.string.app_id);

        // Verifica se tem conexão com a internet
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        // With no connected active network the task returns false, and onPostExecute then does
        // nothing.
        if (networkInfo == null || !networkInfo.isConnected())
            return false;

        try {
            String sURLFile = sUrlBase + sId + "?ver=" + Apl.getVersionName(context) +
                            "&lang=" + Locale.getDefault().getLanguage().substring(0, 2).toUpperCase();
            URL url = new URL(sURLFile);
            URLConnection con = url.openConnection();

            BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            StringBuffer sb = new StringBuffer("");
            String linha = "";

            while ((linha = in.readLine()) != null) {
                // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the partial
                // text gathered here is never shown.
                if (isCancelled()) break;
                sb.append(linha + "\n");
            }
            in.close();

            xml = sb.toString();
            return true;
        } catch (Exception ex) {
            System.err.println(ex.toString());
        }

        return false;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            AuxXml axml = new AuxXml();

            // The "mensagens" element is extracted first and all later searches run inside it;
            // each getFirstTag resets the AuxXml cursor onto its new string.
            String mensagens = axml.getFirstTag("mensagens", xml);

            // Alerta
            String alerta = axml.getFirstTag("alerta", mensagens);
            if (!alerta.equals("")) {
                // titulo, mensagem, comando and link must appear in that order inside alerta,
                // because each getNextTag continues after the previous match. A missing tag
                // returns "" and leaves the cursor where it was.
                String etitulo = axml.getFirstTag("titulo", alerta);
                String emsg = axml.getNextTag("mensagem");
                String ecmd = axml.getNextTag("comando");
                final String elink = axml.getNextTag("link");
                // The dialog needs message text. With a link, the positive button is labelled with
                // comando and opens the link in a browser; without one, a plain OK button only
                // closes it.
                if (!emsg.equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setInverseBackgroundForced(true);
                    if (!etitulo.equals(""))
                        builder.setTitle(etitulo);
                    builder.setMessage(emsg);
                    if (!elink.equals("")) {
                        builder.setPositiveButton(ecmd, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                                browserIntent.setData(Uri.parse(elink));
                                context.startActivity(browserIntent);
                            }
                        });
                        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                    } else
                        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                            }
                        });
                    Dialog dialog = builder.create();
                    dialog.show();
                }
            }

            // Notificação
           String notificacao = axml.getFirstTag("notificacao", mensagens);
            if (!notificacao.equals("")) {
                try {
                    String ntitulo = axml.getFirstTag("titulo", notificacao);
                    String nmsg = axml.getNextTag("mensagem");
                    String ncmd = axml.getNextTag("comando");
                    String nlink = axml.getNextTag("link");
                    if (!nmsg.equals("")) {
                        // Android O: Crianção do Canal para Notificação
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            int importance = NotificationManager.IMPORTANCE_LOW;
                            NotificationChannel notChannel = new NotificationChannel("geral", context.getString(R.string.canal_notificacao), importance);
                            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                            notificationManager.createNotificationChannel(notChannel);
                        }

                        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "geral");
                        builder.setContentText(nmsg);
                        builder.setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(nmsg));
                        builder.setSmallIcon(R.drawable.ic_notificacao);
                        if (!ntitulo.equals(""))
                            builder.setContentTitle(ntitulo);

                        PendingIntent contIntent;
                        // With a link, a tap opens it in a browser; without one, an empty Intent
                        // is wrapped instead.
                        if (!nlink.equals("")) {
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                            browserIntent.setData(Uri.parse(nlink));
                            contIntent = PendingIntent.getActivity(context, 0, browserIntent, 0);
                        } else {
                            Intent emptyIntent = new Intent();
                            contIntent = PendingIntent.getActivity(context, 0, emptyIntent, 0);
                        }
                        builder.setContentIntent(contIntent);
                        // The action button is labelled with comando and fires the same
                        // PendingIntent as a tap on the notification.
                        builder.addAction(0, ncmd, contIntent);
                        builder.setAutoCancel(true);

                        Notification notification = builder.build();

                        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        // The fixed id 0 makes each new notification replace the previous one
                        // posted here.
                        notificationManager.notify(0, notification);
                    }
                } catch (Exception ex) {
                    System.err.println(ex.toString());
                }
            }
        }
    }

}
