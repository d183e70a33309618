/*
 * Sends an encrypted ProtocolBody as a form POST and turns the reply back into a ProtocolBody. The
 * HttpEntity returned by sendMessage can be passed to processStandardResponse. That method reads
 * the entity through consumeInputStream, decrypts it, stores the session key and PIN on the
 * current user, and sets the server clock. Time.postSent, called before the request runs, and
 * Time.postRecieved, called after the body is read, bracket the round trip that is later logged as
 * the communication duration. I/O failures escape as unchecked exceptions through rethrow.
 */
package com.zaltevio.ticketdroid.xfr;

import android.util.Log;

import com.zaltevio.ticketdroid.TicketDroid;
import com.zaltevio.ticketdroid.chrono.Time;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;

/**
 * This is an all-static class which manages POST requests and
 * handles sending them to a real HTTP request, and receiving them,
 * and deserialising them to {@link ProtocolBody} instances.
 * 
 *
 */
public final class POST implements IJsonStringMap 
{
	
/**
 * Returns null when the server domain is empty, because no request is made; otherwise it returns
 * the response entity, still unread. The connection timeout is 10000 ms.
 */
public static HttpEntity sendMessage(ProtocolBody body, URI scriptURL)
{		
	String pst = "Executing POST " + scriptURL;
	HttpClient client = new DefaultHttpClient();
	HttpResponse response = null;
	HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000); //Timeout Limit
	client.getParams().setParameter(CoreProtocolPNames.USER_AGENT, "Android");
	
	HttpPost post = new HttpPost(scriptURL);
	HttpEntity entity = null;
	List<NameValuePair> pairs = new ArrayList<NameValuePair>();
	// The whole encrypted body travels as a single form field named "@".
	pairs.add(new BasicNameValuePair("@",body.toEncryptedString()));

	try
	{
	post.setEntity(new UrlEncodedFormEntity(pairs));
	Log.i("AGTM >>http POST task",pst);
	if(!URLMapping.getServerDomain().equals(""))
	{
		// Marks the send time just before execute, so the measured duration covers only the
		// network round trip and reading the reply.
		Time.postSent();
		response = client.execute(post);	
	}
	else
	{
		if(TicketDroid.DEBUG){Log.i("AGTM >>http POST task", "HTTP POST: EXECUTE SERVER ADDRESS NOT SET. IS APP DEINITING?");}
	}
	// The domain is checked again before the response is read, because response stays null
	// whenever the first check skipped execute.
	if(!URLMapping.getServerDomain().equals(""))
	{
		entity = response.getEntity();	
		if(TicketDroid.DEBUG){Log.i("AGTM >>http POST task", "HTTP Raw Response Channel: " + response);}
	}
	else
	{
		if(TicketDroid.DEBUG){Log.i("AGTM >>http POST task", "HTTP POST: GETENTITY SERVER ADDRESS NOT SET. IS APP DEINITING?");}
	}
	}
	catch(IOException ce)
	{
		// propagated to the caller without being declared
		throw rethrow(ce);
	}
	
	return entity;	
}

/**
 * Registers http on port 80 and https on port 443 with the default SSL socket factory, behind a
 * thread-safe connection manager, using HTTP/1.1 and UTF-8. If any step throws, a plain
 * DefaultHttpClient is returned instead.
 */
public static HttpClient getHttpClientAcceptAllCertificates() 
{
        try 
        {
	    SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
	
	    HttpParams params = new BasicHttpParams();
	    HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
	    HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);
	
	    SchemeRegistry registry = new SchemeRegistry();
	    registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	    registry.register(new Scheme("https", sf, 443));
	
	    ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);
	
	    return new DefaultHttpClient(ccm, params);
	    } 
	    catch (Exception e) 
	    {
	      return new DefaultHttpClient();
	    }
}
	
public static String consumeInputStream(HttpEntity entity)
{
	// A null entity yields an empty string.
	String content = "";
	if(entity!=null)
	{
		InputStream instream = null;
		try {
			instream = entity.getContent();
			if(TicketDroid.DEBUG){Log.i("AGTM >>http POST task", "Preparing to stream response data.");}

			BufferedReader reader = new BufferedReader(new InputStreamReader(
			instream, HTTP.UTF_8));
			StringBuilder sb = new StringBuilder();
			String line = null;
			// readLine strips line terminators, so a reply of "a" and "b" on two lines becomes
			// "ab".
			while((line = reader.readLine()) != null)
				sb.append(line);

			// The receive time is stamped only after the whole body has been read.
			Time.postRecieved();
			reader.close();
			instream.close();
			content = sb.toString();
			
			if(TicketDroid.DEBUG){Log.i("AGTM >>http POST task", "Raw response: "+content);}

		}
		catch(IOException ioe)
		{
			// propagated to the caller without being declared
			throw rethrow(ioe);
		}
	}
	return content;
}

/**
 * Any exception here, including I/O errors rethrown by consumeInputStream, produces an error body
 * whose message is "Error connecting to server." followed directly by the exception's message.
 */
public static ProtocolBody processStandardResponse(HttpEntity entity) {
	ProtocolBody body = null;
	try
	{
		body = ProtocolBody.fromEncryptedServerResponse(POST.consumeInputStream(entity));
		extrapolateSessionKey(body);
		
		if (TicketDroid.getUser_2()!=null)
		{
			try
			{
				// If getString throws, the exception is swallowed and the user's PIN keeps its old
				// value.
				TicketDroid.getUser_2().PIN = body.getString(IJsonStringMap.PIN);
			}
			catch(Exception e)
			{
			}
		}
		
		// Server time falls back in order: ServerLocalTimeStamp, then TimeStampMilli, then
		// Timestamp. For example, a reply that carries only Timestamp uses that value.
		String serverTime = "";
		
		try
		{
			serverTime = body.getString(IJsonStringMap.SERVER_LOCAL_TIMESTAMP);
		}
		catch(Exception e)
		{
			serverTime = "";
		}
		
		if (serverTime.equals(""))
		{
			try
			{
				serverTime = body.getString(IJsonStringMap.ACCURATE_TIME_STAMP);
			}
			catch(Exception e)
			{
				serverTime = "";
			}
		}
		
		if (serverTime.equals(""))
		{
			// This last lookup is unguarded, so if it throws, the whole response is replaced by
			// the error object.
			serverTime = body.getString(IJsonStringMap.TEMPORAL_STAMP);
		}
		
		
		Time.setServerTime(serverTime);
		if(TicketDroid.DEBUG){Log.i("AGTM >>http POST task", "The communication took "+	Time.getCommunicationDuration() + " milliseconds.");}
	}
	catch(Exception e)
	{
		if(TicketDroid.DEBUG){Log.i("AGTM >>http POST task", "An exception occured.");}
		e.printStackTrace();
		body = ProtocolBody.generateErrorObject("Error connecting to server."+e.getLocalizedMessage());
	}
	return body;
}

/**
 * Stores the encrypted session key from the response on the current user. 
 */
public static final void extrapolateSessionKey(ProtocolBody body)
{
	if(TicketDroid.DEBUG){Log.i("AGTM >>http POST task", "Extrapolating session key...");}
	if(TicketDroid.DEBUG){Log.i("AGTM >>http POST task", "Old encrypted session key: <redacted>");}
	
	try{
		String tempSessionKey = body.getString(IJsonStringMap.SESSION_KEY);
		// Only a non-null, non-empty key replaces the stored one; otherwise the previous key
		// stays.
		if(tempSessionKey!=null && !tempSessionKey.equalsIgnoreCase(""))
			{
				TicketDroid.getUser_2().encryptedSessionKey = tempSessionKey;
			}
			else
			{
				if(TicketDroid.DEBUG){Log.e("AGTM >>http POST task", "Could not obtain session key from response! - the key was null or empty.");}
			}
	}
	catch(Exception e)
	{
		// Any exception, including one caused by having no current user, leaves the stored key
		// unchanged.
		if(TicketDroid.DEBUG){Log.e("AGTM >>http POST task", "Could not obtain session key from response!");}
		e.printStackTrace();
	}
		
	if(TicketDroid.DEBUG){Log.i("AGTM >>http POST task", "New encrypted session key: <redacted>");}

}

/**
 * Throws the given throwable without the compiler requiring it to be declared.
 */
@SuppressWarnings("unchecked")
private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
{
	// T is inferred as RuntimeException at the call site, so the compiler accepts the checked
	// exception. The cast is erased at run time, so the original throwable is thrown unchanged.
	// The RuntimeException return type only lets callers write throw rethrow(e); the method never
	// returns.
	throw (T) thrown;
}


} // ============================ end POST ================================ \\
