/*
 * Small helpers for user feedback. alert shows a modal dialog, with an optional title, whose
 * single OK button only dismisses it. tip and tipl show a toast for a short or a long duration.
 */
package br.com.ixvatra.lembrete;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

public class PopUp {

    public static void alert(Context contexto, String mensagem, String cabec) {
        AlertDialog.Builder dialogo = new AlertDialog.Builder(contexto);
        dialogo.setInverseBackgroundForced(true);
        dialogo.setMessage(mensagem);
        if(cabec != "")
            dialogo.setTitle(cabec);
        dialogo.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {}
        });
        dialogo.create().show();
    }

    public static void alert(Context contexto, String mensagem) {
        alert(contexto, mensagem, "");
    }

    public static void tip(Context contexto, String txtBase){
        Toast.makeText(contexto, txtBase, Toast.LENGTH_SHORT).show();
    }

    public static void tipl(Context contexto, String txtBase){
        Toast.makeText(contexto, txtBase, Toast.LENGTH_LONG).show();
    }
}
