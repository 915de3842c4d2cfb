/*
 * Application subclass holding a process-wide map of named objects; it is created in onCreate so
 * it exists before any activity uses it, and callers reach it by casting getApplicationContext to
 * Apl.
 */
package br.com.ixvatra.lembrete;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;

public class Apl extends Application {

    HashMap<String, Object> _global;

    @Override
    public void onCreate() {
        super.onCreate();
        _global = new HashMap<String, Object>();
    }

    public void setGlobal(String nome, Object obj) {
        _global.put(nome, obj);
    }

    public Object getGlobal(String nome) {
        return _global.get(nome);
    }

    public void removeGlobal(String nome) {
        _global.remove(nome);
    }

    /**
     * Returns the empty string when the package lookup throws NameNotFoundException.
     */
    public static String getVersionName(Context ctx) {
        String versionName = "";
        try {
            versionName = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

}
