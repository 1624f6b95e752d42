/*
 * Sends an alarm mail or a log entry to a PHP script over HTTP. connect URL-encodes the title and
 * content, then uses a form POST when the URL ends in rodem.php (in any letter case) and a GET
 * with a query string otherwise. Both paths install HttpAuthenticator as the process-wide default
 * authenticator for the configured user name and password. phpversion picks the POST body layout.
 * The POST path joins the response lines into fromHTTPString, and the GET path queues a failed
 * alarm in unsendedVect when the host cannot be resolved.
 */
package agcc.monitor.denyu;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

/**
 * PHPスクリプトへHTTPでアクセスし、アラームメールやログを送信します。<BR>
 * この処理は、通信電文でやり取りした時の暗号化などを考えない実装形態です。<BR>
 */
public class HTTPAccess {
    String title = "Test alarm mail";
    String content = "This is a test alarm mail.";
    String username = "USERNAME";
    String password = "PASSWORD";
	String phpurl = "http://www.plant-server.example/rodem/PLANT_ID/rodem.php";

    /**
     * When true, connect encodes title and content as UTF-8 form values before either request is
     * built.
     */
    boolean isURLEncode = true;//URLエンコードするか
    SimpleDateFormat sd = new SimpleDateFormat("yyyy.MM.dd-HH:mm");
    /**
     * Alarms that could not be sent because the host name did not resolve. Entries are added in
     * connect_Process and never removed here.
     */
    Vector<UnSendedMail> unsendedVect = new Vector<UnSendedMail>();
    
    /**
     * Below 300, the older POST body with a fixed code and title is sent. At 300 or above,
     * accesscode, mode and plant are sent instead.
     */
    int phpversion = 0;
    int plantid = 0;
    
    String accesscode = "";
    
    /**
     * コンストラクタ
     */
    public HTTPAccess() {
    }

    /**
     * コンストラクタ
     */
    public HTTPAccess(String username, String password, String phpurl){
        this.username = username;
        this.password = password;
        this.phpurl = phpurl;
    }

    public HTTPAccess(String username, String password, String phpurl,String accesscode,int plantid,int phpversion){
        this.username = username;
        this.password = password;
        this.phpurl = phpurl;
        this.accesscode = accesscode;
        this.plantid = plantid;
        this.phpversion = phpversion;
    }

    public void setTitle(String title){
        this.title = title;
    }
    public void setContent(String content){
        this.content = content;
    }

    public void connect(boolean isAlarm) throws Exception{//mail または ログの送信を行う
        if( isURLEncode ){
            // Overwrites the fields with their encoded form, for example "a b&c" becomes
            // "a+b%26c". setTitle and setContent must be called again before another connect to
            // get the same encoded text.
            title = URLEncoder.encode(title,"utf-8");
        }
        if( isURLEncode ){
            content = URLEncoder.encode(content,"utf-8");
        }

        if(phpurl.toLowerCase().endsWith("rodem.php") ){
        	connect_Process_Post(isAlarm);
        }else{
        	connect_Process(isAlarm);
        }
    }


    /**
     * Sends the message as GET query parameters, with mail=true for an alarm and mail=false for a
     * log. Response headers are printed, and the body is read to its end.
     */
    public void connect_Process(boolean isAlarm) throws Exception{//mail または ログの送信を行う
        try{

            HttpAuthenticator http_authenticator = new HttpAuthenticator(username,password);
            // Authenticator.setDefault affects every HTTP connection in the JVM, not only this
            // one.
            Authenticator.setDefault(http_authenticator);
            URL url = null;
            if(isAlarm){
                url = new URL(phpurl + "?mail=true&title="+title+"&content="+content);
            }else{
                url = new URL(phpurl + "?mail=false&title="+title+"&content="+content);
            }
            System.out.println("URL="+url.toString());

            // 接続開始
            HttpURLConnection urlconn = (HttpURLConnection)url.openConnection();
            urlconn.setRequestMethod("GET");
            // Redirects are not followed, so a redirect response ends the exchange at that
            // response.
            urlconn.setInstanceFollowRedirects(false);
            urlconn.setRequestProperty("Accept-Language", "ja;q=0.7,en;q=0.3");
            urlconn.connect();
            /*・ヘッダーフィールドの取得(ステータスコードは「urlconn.getResponseCode()」で
            *  取り出すことができるます)
            */
            Map headers = urlconn.getHeaderFields();
            Iterator it = headers.keySet().iterator();
            while(it.hasNext()){
                String key = (String)it.next();
                System.out.println("  "+ key + ": " + headers.get(key));
            }
            //■HTMLを受け取るストリームの生成
            BufferedReader reader = new BufferedReader(new InputStreamReader(urlconn.getInputStream()));

            String line;
            // EOFまで読み続けます
            while((line = reader.readLine()) != null) {
                if( line.trim().startsWith(   "send address number") ){
                }else if( line.trim().startsWith(   "title" ) ){
                }else if( line.trim().startsWith(   "content" ) ){
                }else if( line.trim().startsWith(   "date"  ) ){
                }else if( line.trim().startsWith(   "addresses" ) ){
                }
            }


            // 不要になったストリームを閉じ、TCP接続を切断します
            reader.close();
            urlconn.disconnect();
        }catch(UnknownHostException uhe){
        	// Only alarms are queued. The exception is always rethrown so the caller still sees
        	// the failure.
        	if(isAlarm){
	        	unsendedVect.addElement(new UnSendedMail(title,content));
	        	System.out.println("***UnSendedMail-> unsendedVect="+unsendedVect.size());
        	}
	        throw uhe;
        	
        }
    }


    /**
     * Response text from the last POST, reset at its start. For example, response lines OK and
     * sent give "OK,sent,".
     */
    public String fromHTTPString = "";
    
    public void connect_Process_Post(boolean isAlarm) throws Exception{//mail または ログの送信を行う
    	
    	HttpAuthenticator http_authenticator = new HttpAuthenticator(username,password);
	    Authenticator.setDefault(http_authenticator);
	
        
        BufferedWriter bw = null;
        OutputStreamWriter osw = null;
        BufferedReader br = null;
        InputStreamReader isr = null;
        fromHTTPString = "";
        
        try {
            // #2. URL & Connect
            URL testURL = new URL(phpurl);
            URLConnection con = testURL.openConnection();
            
            // Enabling output makes the HTTP connection send a POST. Connect and read each give up
            // after 10000 ms.
            con.setDoOutput(true);
            con.setReadTimeout(10000); // 10秒
            con.setConnectTimeout(10000); // 10秒
            con.connect();

            // #3. Send request
            osw = new OutputStreamWriter(con.getOutputStream());
            bw = new BufferedWriter(osw);
            // For example, phpversion 0 with an alarm sends
            // code=RODEM_DATA_ACCESS&mail=true&title=...&content=..., while version 300 sends
            // code=<accesscode>&mode=1&plant=<plantid>&content=... with no title.
            if(phpversion < 300){
            	bw.write("code=RODEM_DATA_ACCESS&mail="+isAlarm+"&title="+title+"&content="+content);
            }else{
	            if(isAlarm){
	            	bw.write("code="+accesscode+"&mode=1&plant="+plantid+"&content="+content);
	            }else{
	            	bw.write("code="+accesscode+"&mode=0&plant="+plantid+"&content="+content);
	            }
            }
            // Closing the writer finishes the request body before the response stream is opened.
            bw.close();
            osw.close();

            String line = null;
            isr = new InputStreamReader(con.getInputStream());
            br = new BufferedReader(isr);
            while ((line = br.readLine()) != null) {
                // #4. 画面にread
            	
            	fromHTTPString = fromHTTPString+line+","; //各行をカンマ区切りで連結
            	System.out.println(line);
            }
            br.close();
            isr.close();

        } catch (Exception e) {
            throw e;
        }finally{
            // Closes any streams still open when an exception escapes the body. On the normal path
            // they are already closed.
            if(bw != null) bw.close();
            if(osw != null) osw.close();
            bw = null;
            osw = null;
            if(br != null) br.close();
            if(isr != null) isr.close();
            br = null;
            isr = null;
        }
    	
    }

    /**
     * プロキシの設定を行います。<BR>
     * 明示的にIPアドレスを入力します。 http.proxyHost に指定します。<BR>
     * @param proxyHost ip address String
     * @param proxyPort port Number
     */
    public void setProxy(String proxyHost,int proxyPort){
        // These are JVM-wide system properties, so the proxy applies to every later HTTP and HTTPS
        // connection in the process, for both request paths.
        System.setProperty("http.proxyHost", proxyHost);
        System.setProperty("http.proxyPort", proxyPort+""  );
        System.setProperty("https.proxyHost", proxyHost  );
        System.setProperty("https.proxyPort", proxyPort+""  );
    }

    /**
     * 内部クラスの認証を行います。<BR>
     * ユーザ名、パスワードを渡し、パスワード付きコネクションを張ります。<BR>
     */
     class HttpAuthenticator extends Authenticator {
        private String username;
        private String password;
        public HttpAuthenticator(String username,String password){
            this.username = username;
            this.password = password;
        }
        /**
         * Called by the networking layer whenever a server asks for credentials, and it returns
         * the stored user name and password each time.
         */
        protected PasswordAuthentication getPasswordAuthentication(){
            return new PasswordAuthentication(username,password.toCharArray());
        }
        public String myGetRequestingPrompt(){
             return super.getRequestingPrompt();
        }
    }


    public static void main(String[] args){
        // Uses the default field values, so a POST is sent because the default URL ends in
        // rodem.php.
        HTTPAccess test = new HTTPAccess(  );
        try{
            test.connect(true);
            System.out.println( test.fromHTTPString );
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    class UnSendedMail{
        public String title;
        public String content;
        public Date date;
        /**
         * コンストラクタ
         */
        public UnSendedMail(String title,String content){
            this.title = title;
            this.content = content;
            // Records when the message failed to send.
            date = new Date();
        }
    }

}
