/*
 * Schedules a job that sends pending reminders in the background and keeps rescheduling itself
 * while any remain. inicializa queues the job; onStartJob asks EnviaLembrete whether something is
 * pending and, if so, starts an AsyncJob. AsyncJob runs processaPendencia off the main thread,
 * shows the tip after a successful send, and calls inicializa again with a 30-second delay when
 * reminders are still pending.
 */
package br.com.ixvatra.lembrete;

import android.annotation.SuppressLint;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

@SuppressLint({"NewApi"})
public class SendJob extends JobService {
    private static final boolean debug = false;
    private final int tEspera = 30;

    // Runs the job with no delay.
    public static void inicializa(Context context) {
        inicializa(context, 0);
    }

    public static void inicializa(Context context, int segundos) {
        int atraso = segundos * 1000;
        try {
            ComponentName componentName = new ComponentName(context, SendJob.class);
            // The fixed job id 0 means a new schedule replaces any job already queued under that
            // id, so only one send job is queued at a time.
            JobInfo.Builder builder = new JobInfo.Builder(0, componentName);
            builder.setMinimumLatency(atraso);
            // Example: segundos = 30 gives a minimum latency of 30000 ms and a deadline of 30500
            // ms.
            builder.setOverrideDeadline(atraso + 500);
            ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(builder.build());
        } catch (Exception e) {
            System.err.println(e.toString());
        }
    }

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        // Returning true keeps the job alive until AsyncJob calls jobFinished. Returning false
        // ends it at once because nothing is pending.
        if (EnviaLembrete.verPendencia(getApplicationContext())) {
            new AsyncJob(jobParameters);
            return true;
        }
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning true asks the system to reschedule the job if it is stopped before
        // jobFinished.
        return true;
    }

    private final class AsyncJob extends AsyncTask<Void, Void, Boolean> {
        private final JobParameters parametros;

        /**
         * Calling execute() here means constructing the task also starts it. onStartJob does this
         * on the main thread, as AsyncTask requires.
         */
        public AsyncJob(JobParameters parametros) {
            this.parametros = parametros;
            execute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return EnviaLembrete.processaPendencia(SendJob.this.getApplicationContext());
        }

        @Override
        protected void onPostExecute(Boolean enviou) {
            // The work is done: the system may release the job. A reminder still pending is
            // scheduled again below.
            SendJob.this.jobFinished(parametros, false);
            Context applicationContext = SendJob.this.getApplicationContext();
            if (enviou) {
                EnviaLembrete.mostraTip(applicationContext);
            }
            // Still pending: try again in 30 seconds
            if (EnviaLembrete.verPendencia(applicationContext)) {
                SendJob.inicializa(applicationContext, tEspera);
            }
        }
    }
}
