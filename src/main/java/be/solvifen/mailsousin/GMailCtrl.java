/*
 * Collects message and server settings in a JInitStruct, sends them through a GMailSender off the
 * UI thread, and reports the outcome to the user. MailSousinEngineOld shows a progress dialog and
 * sets MainActivity's static busy flag. After 500 ms on MainActivity's handler, it starts a worker
 * thread that checks the network and calls sendMail. The result string is posted back to the
 * handler, which clears the flag, dismisses the dialog and hands the string to
 * MailSousinEngineAfter. That method turns it into a message, sets the activity result on success,
 * and finishes the activity once the alert is dismissed.
 */
package be.solvifen.mailsousin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import zallavan.kensyuu.base.Runnable2;
import zallavan.kensyuu.base.jbase;
import zallavan.kensyuu.control.Dismiss2;
import zallavan.kensyuu.control.JAlertDialog2;

public class GMailCtrl {

    MainActivity pappPointa = null;
    private GMailSender m_SecretMail 	= null;
    /**
     * The worker thread reads these fields when it runs, not when the send is requested, so they
     * must be filled before MailSousinEngineOld and left unchanged until the result comes back.
     */
    public JInitStruct		m_initdata = new JInitStruct();

    public GMailCtrl( MainActivity papp )
    {
        pappPointa = papp;
    }

    /**
     * The private recipient, host and port fields change only through setters that ignore null, so
     * they stay non-null strings; sendMail calls equals on the CC and BCC values.
     */
    public static class JInitStruct
    {
        public String		m_mlSubject 	= "";
        public String		m_mlBodytext 	= "";

        public String		m_mlSousinsyaG 	= "";
        public String		m_mlID 			= "";
        public String		m_mlPass 		= "";
        public String		m_mlTempFile 	= "";
        /**
         * Each recipient field holds one address or a comma-separated list, which sendMail parses
         * into several addresses.
         */
        private String		m_mlToAtesaki 	= "";
        private String		m_mlCCAtesaki 	= "";
        private String		m_mlBCCAtesaki 	= "";

        /**
         * When set, a successful send adds the extra "success" to this intent and returns it as
         * the activity's OK result.
         */
        Intent	m_ResultIntent = null;

        private String m_mlHost = "";
        /**
         * A port of "465" makes GMailSender use an SSL socket factory; any other port uses plain
         * sockets.
         */
        private String m_mlPort = "";

        public String GetToAtesaki() {
            return m_mlToAtesaki;
        }
        public void SetToAtesaki(String mlToAtesaki) {
            // Null is ignored, so the previous value, initially the empty string, is kept.
            if( mlToAtesaki != null )
            {
                m_mlToAtesaki = mlToAtesaki;
            }
        }

        public String GetCCAtesaki() {
            return m_mlCCAtesaki;
        }
        public void SetCCAtesaki(String mlCCAtesaki) {
            if( mlCCAtesaki != null )
            {
                m_mlCCAtesaki = mlCCAtesaki;
            }
        }

        public String GetBCCAtesaki() {
            return m_mlBCCAtesaki;
        }
        public void SetBCCAtesaki(String mlBCCAtesaki) {
            if( mlBCCAtesaki != null )
            {
                m_mlBCCAtesaki = mlBCCAtesaki;
            }
        }

        public String GetHost()
        {
            return m_mlHost;
        }
        public void SetHost(String szHost)
        {
            if( szHost != null )
            {
                m_mlHost = szHost;
            }
        }

        public String GetPort()
        {
            return m_mlPort;
        }
        public void SetPort(String szPort)
        {
            if( szPort != null )
            {
                m_mlPort = szPort;
            }
        }
    }

    /**
     * These fields are static, so every GMailCtrl shares them; a second call replaces both the
     * sender the worker uses and the dialog the completion step dismisses.
     */
    static GMailSender m_senderMail = null;
    static ProgressDialog m_waitProgress = null;
    /** メールを送信する */
    public void MailSousinEngineOld()
    {
        // A new sender is built on each call, and the worker sets its host and port again from
        // m_initdata just before sending.
        m_senderMail = new GMailSender(m_initdata.m_mlHost, m_initdata.m_mlPort, 0);


        // Only the dialog referenced here is dismissed after the send, so an earlier one is closed
        // before it is replaced.
        if( m_waitProgress != null ){
            try{
                m_waitProgress.dismiss();
            }catch( Throwable e ){}
        }
        m_waitProgress = new ProgressDialog(pappPointa);
        m_waitProgress.setTitle("Mail送信中");
        m_waitProgress.setMessage("お待ちください");
        // The dialog cannot be cancelled by the user; it is closed only in the completion step
        // posted back to the handler.
        m_waitProgress.setCancelable(false);
        m_waitProgress.show();

        // 処理実行中に多重で起動させない
        if( MainActivity.m_mail_sousin_exeing == false ){
            // The flag is cleared only in that completion step, which runs for any result string,
            // including errors and the offline message.
            MainActivity.m_mail_sousin_exeing = true;
        }else{
            return;
        }

        MainActivity.m_handler.postDelayed(new java.lang.Runnable() {
            public void run() {

                // The network check and the SMTP exchange run on a separate thread because
                // sendMail blocks until Transport.send has finished with the server.
                new Thread ( new java.lang.Runnable() {
                    public void run() {
                        String strRet = "";

                        m_senderMail.user = m_initdata.m_mlID;
                        m_senderMail.password  = m_initdata.m_mlPass;
                        m_senderMail.SetMailHost( m_initdata.m_mlHost );
                        m_senderMail.SetMailPort( m_initdata.m_mlPort );

                        try
                        {
                            if( jbase.netWorkCheck( pappPointa ) == false )
                            {
                                // Being offline becomes a plain result string, so it takes the
                                // failure branch of MailSousinEngineAfter and is shown whole,
                                // because it is shorter than 256 characters.
                                strRet = "インターネットにつながっておりません";
                            }
                            else
                            {
                                strRet = m_senderMail.sendMail(
                                        m_initdata.m_mlSubject,
                                        m_initdata.m_mlSousinsyaG,
                                        m_initdata.m_mlToAtesaki,
                                        m_initdata.m_mlCCAtesaki,
                                        m_initdata.m_mlBCCAtesaki,
                                        m_initdata.m_mlTempFile,
                                        m_initdata.m_mlBodytext );
                            }
                        }
                        catch( Exception e )
                        {
                            // An exception's toString text becomes the result; sendMail itself
                            // returns most failures as strings rather than throwing.
                            strRet = e.toString();
                        }

                        final String	szRet1 = strRet;

                        // Posting to MainActivity's handler puts the flag reset, the dialog
                        // dismissal and the alert on that handler's thread instead of the worker.
                        MainActivity.m_handler.post( new Runnable2( szRet1 ) {
                            public void run() {

                                MainActivity.m_mail_sousin_exeing = false;

                                try{
                                    m_waitProgress.dismiss();
                                }catch( Throwable e ){}
                                MailSousinEngineAfter( (String)m_HolderObject );
                            }
                        });

                    }
                }).start();

            }

        },500);

    }

    public void MailSousinEngineAfter( String szRet )
    {
        String strBuf = "";

        // Only the exact string "success" counts as success; sendMail returns it only after
        // Transport.send completes.
        if( szRet.compareTo( "success" ) == 0 )
        {
            if( m_initdata.m_ResultIntent != null )
            {
                Bundle extras = m_initdata.m_ResultIntent.getExtras();
                extras.putString( "success", "success" );
                m_initdata.m_ResultIntent.putExtras( extras );

                pappPointa.setResult(Activity.RESULT_OK, m_initdata.m_ResultIntent);
            }

            strBuf = "メール送信を終了しました";
        }
        else
        {
            // Failure text is searched for known server reply fragments so that credential errors
            // get a short message instead of the raw text.
            if( szRet.indexOf("Username and Password not accepted") != -1 )
            {
                strBuf = "アカウントかパスワードが違います";
            }
            else if( szRet.indexOf("534-5.7.14") != -1 )
            {
                strBuf = "アカウントかパスワードが違います(b)";
            }
            else
            {
                try{
                    // substring(0, 256) throws when the text has fewer than 256 characters, so a
                    // 40-character error falls to the catch and is shown whole, while a
                    // 1000-character one is cut to its first 256.
                    strBuf = szRet.substring(0, 256);
                }catch( Throwable e ){
                    strBuf = szRet;
                }
            }
        }

        JAlertDialog2.showHaiDismiss(
                pappPointa,
                "メール送信確認",
                strBuf,
                new Dismiss2() {
                    public void DissmasFunction( Bundle holder, boolean blResult ) {

                        // Br_Base_HelloView 表示中は終了しない。
                        if( pappPointa.m_broadTest.GetCurrentView().toString().indexOf( "Br_Base_HelloView" ) == -1  )
                        {
                            pappPointa.finish();
                        }
                    }
                } );
    }

    /** メールを送信する */
    public void SendMailByNewThread_tukattenai()
    {
        // Runs the same send as MailSousinEngineOld without a delay, progress dialog, busy flag or
        // result handling; the returned string and any exception are dropped.
        m_SecretMail = new GMailSender(m_initdata.m_mlHost, m_initdata.m_mlPort, 0);

        new Thread ( new java.lang.Runnable() {
            public void run() {

                m_SecretMail.user = m_initdata.m_mlID;
                m_SecretMail.password  = m_initdata.m_mlPass;
                m_SecretMail.SetMailHost( m_initdata.m_mlHost );
                m_SecretMail.SetMailPort( m_initdata.m_mlPort );

                try
                {
                    // When offline, nothing is sent and nothing is reported.
                    if( jbase.netWorkCheck( pappPointa ) )
                    {
                        m_SecretMail.sendMail(
                                m_initdata.m_mlSubject,
                                m_initdata.m_mlSousinsyaG,
                                m_initdata.m_mlToAtesaki,
                                m_initdata.m_mlCCAtesaki,
                                m_initdata.m_mlBCCAtesaki,
                                m_initdata.m_mlTempFile,
                                m_initdata.m_mlBodytext );
                    }
                }
                catch( Exception e )
                {
                }
            }
        }).start();

    }

}
