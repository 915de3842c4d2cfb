/*
 * Background sender for devices below API 21; on newer versions it stops itself as soon as it
 * handles a start. Each start command posts its startId to a handler on a background thread. The
 * handler loops: it sends pending reminders and shows a tip after each successful send. It sleeps
 * 30 seconds while reminders remain, then stops the service for that startId.
 */
package br.com.ixvatra.lembrete;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

public class SendService extends Service {
    private HandlerThread thread;
    private final boolean debug = false;
    private final int tEspera = 30;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // Sending and the 30 s waits run on this background-priority thread, off the main thread.
        this.thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);
        this.thread.start();
        this.mServiceHandler = new ServiceHandler(this.thread.getLooper());
    }

    @Override
    public void onDestroy() {
        this.thread.quit();
    }

    /**
     * onCreate assigns this before any onStartCommand call, so the handler exists when start
     * messages are posted.
     */
    private ServiceHandler mServiceHandler = null;

    private final class ServiceHandler extends Handler {
        public ServiceHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            // From API 21 on, sending is handled by SendJob
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                SendService.this.stopSelf();
                return;
            }
            Context applicationContext = SendService.this.getApplicationContext();
            // The loop ends only when nothing is pending, so sends that keep failing keep this
            // thread retrying every 30 seconds.
            while (EnviaLembrete.verPendencia(applicationContext)) {
                if (EnviaLembrete.processaPendencia(applicationContext)) {
                    EnviaLembrete.mostraTip(applicationContext);
                }
                if (EnviaLembrete.verPendencia(applicationContext)) {
                    SendService.this.espera(tEspera);
                }
            }
            // This stops the service only if no newer start arrived. Newer starts queue behind
            // this message and find nothing left to send.
            SendService.this.stopSelf(message.arg1);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Message mensagem = this.mServiceHandler.obtainMessage();
        // The startId travels in arg1 so the handler can pass it to stopSelf.
        mensagem.arg1 = startId;
        this.mServiceHandler.sendMessage(mensagem);
        // The system recreates the service after killing it.
        return START_STICKY;
    }

    private void espera(int segundos) {
        synchronized (this) {
            try {
                // An interrupt ends the wait early and is only printed.
                Thread.sleep(segundos * 1000);
            } catch (InterruptedException e) {
                System.err.println(e.toString());
            }
        }
    }
}
