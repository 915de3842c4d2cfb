/*
 * Typed getters and setters over a private SharedPreferences file named by the app_id string
 * resource. It stores SMTP host, port and authentication flag, the user's name, mail and password,
 * optFechAplEnv and qtdLembrMantido. Each setter writes one key and calls commit, which writes
 * synchronously before returning. Getters fall back to defaults: smtp.gmail.com, port 465,
 * authentication on, optFechAplEnv true, qtdLembrMantido 10, and empty strings for the user
 * fields.
 */
package br.com.ixvatra.lembrete;

import android.content.Context;
import android.content.SharedPreferences;

public class Config {

    private SharedPreferences prefer;

    public Config(Context context) {
        prefer = context.getSharedPreferences(context.getString(R.string.app_id), Context.MODE_PRIVATE);
    }

    /**
     * True while mail or password is empty; ConfiguracaoActivity uses it to detect first-time
     * setup.
     */
    public boolean configInicial() {
        return this.getMailUsu().equals("") || this.getSenhaUsu().equals("");
    }

    public String getHostSmtp() {
        // The getDefault methods are the single source of these fallbacks; ConfiguracaoActivity's
        // reset button uses them too.
        return prefer.getString("hostSmtp", this.getDefaultHostSmtp());
    }

    public void setHostSmtp(String valor) {
        SharedPreferences.Editor editor = prefer.edit();
        editor.putString("hostSmtp", valor);
        editor.commit();
    }

    public int getPortSmtp() {
        return prefer.getInt("portSmtp", this.getDefaultPortSmtp());
    }

    public void setPortSmtp(int valor) {
        SharedPreferences.Editor editor = prefer.edit();
        editor.putInt("portSmtp", valor);
        editor.commit();
    }

    public boolean getAutentSmtp() {
        return prefer.getBoolean("autentSmtp", this.getDefaultAutentSmtp());
    }

    public void setAutentSmtp(boolean valor) {
        SharedPreferences.Editor editor = prefer.edit();
        editor.putBoolean("autentSmtp", valor);
        editor.commit();
    }

    public String getNomeUsu() {
        return prefer.getString("nomeUsu", "");
    }

    public void setNomeUsu(String valor) {
        SharedPreferences.Editor editor = prefer.edit();
        editor.putString("nomeUsu", valor);
        editor.commit();
    }

    public String getMailUsu() {
        return prefer.getString("mailUsu", "");
    }

    public void setMailUsu(String valor) {
        SharedPreferences.Editor editor = prefer.edit();
        editor.putString("mailUsu", valor);
        editor.commit();
    }

    public String getSenhaUsu() {
        return prefer.getString("senhaUsu", "");
    }

    public void setSenhaUsu(String valor) {
        SharedPreferences.Editor editor = prefer.edit();
        editor.putString("senhaUsu", valor);
        editor.commit();
    }

    public boolean getOptFechAplEnv() {
        return prefer.getBoolean("optFechAplEnv", true);
    }

    public void setOptFechAplEnv(boolean valor) {
        SharedPreferences.Editor editor = prefer.edit();
        editor.putBoolean("optFechAplEnv", valor);
        editor.commit();
    }

    public int getQtdLembrMantido() {
        // No range check is done here or in the setter, so any stored int, negative included, is
        // returned as is.
        return prefer.getInt("qtdLembrMantido", 10);
    }

    public void setQtdLembrMantido(int valor) {
        SharedPreferences.Editor editor = prefer.edit();
        editor.putInt("qtdLembrMantido", valor);
        editor.commit();
    }

    public boolean getDefaultAutentSmtp() {
        return true;
    }

    public String getDefaultHostSmtp() {
        return "smtp.gmail.com";
    }

    public int getDefaultPortSmtp() {
        return 465;
    }

}
