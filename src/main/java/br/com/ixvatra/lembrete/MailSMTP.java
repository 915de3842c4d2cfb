/*
 * Sends a reminder by SMTP from the configured account to that same account. The class acts as its
 * own javax.mail Authenticator, so the session asks it for the stored address and password.
 * enviaLembrete returns true only when Transport.send completes; a missing name, address or
 * password, or any exception, yields false.
 */
package br.com.ixvatra.lembrete;

import android.content.Context;

import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

public class MailSMTP extends Authenticator{

    Context contexto;
    Config cfg;

    public MailSMTP(Context contexto) {
        this.contexto = contexto;
        cfg = new Config(contexto);
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication(){
        return new PasswordAuthentication(cfg.getMailUsu(), cfg.getSenhaUsu()); //dados do usuário do email
    }

    public boolean enviaLembrete(String descLemb) {
        boolean sttEnvio = false;
        if(!cfg.getNomeUsu().equals("") && !cfg.getMailUsu().equals("") && !cfg.getSenhaUsu().equals("")) {
            Properties props = new Properties();
            props.put("mail.smtp.host", cfg.getHostSmtp());
            props.put("mail.smtp.socketFactory.port", String.valueOf(cfg.getPortSmtp()));
            props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
            // The server's certificate must name the configured host, and a failed SSL connection
            // doesn't fall back to a plain one.
            props.put("mail.smtp.ssl.checkserveridentity", "true");
            props.put("mail.smtp.socketFactory.fallback", "false");
            props.put("mail.smtp.auth", String.valueOf(cfg.getAutentSmtp()));
            props.put("mail.smtp.port", String.valueOf(cfg.getPortSmtp()));
            // A session of its own for each send, so the current settings are the ones used.
            Session sessao = Session.getInstance(props, this);
            String txtFrom = cfg.getNomeUsu() + " <" + cfg.getMailUsu() + ">"; //dados para exibido o enviador da msg
            try {
                MimeMessage mensagem = new MimeMessage(sessao);
                mensagem.setFrom(new InternetAddress(txtFrom));
                // The same "name <address>" string is parsed as the recipient, so the reminder
                // lands in the user's own mailbox.
                InternetAddress[] destinatario = InternetAddress.parse(txtFrom);
                mensagem.setRecipients(Message.RecipientType.TO, destinatario);
                mensagem.setSubject(contexto.getResources().getString(R.string.app_name));
                mensagem.setText(descLemb);
                Transport.send(mensagem);
                sttEnvio = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return sttEnvio;
    }
}
