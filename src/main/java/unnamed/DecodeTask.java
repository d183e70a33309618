package unnamed;

import android.util.Log;

import java.io.IOException;

import org.vudroid.core.DecodeServiceBase;

public class DecodeTask implements Runnable{

final DecodeServiceBase base;
final DecodeRequest request;

public DecodeTask(DecodeServiceBase base, DecodeRequest request){
	this.base = base;
	this.request = request;
}

	@Override
	public void run() {
		try
		{
			// One step below normal priority so that decoding yields to normal-priority threads.
			Thread.currentThread().setPriority(Thread.NORM_PRIORITY - 1);
			DecodeServiceBase.a(base, request);
		}
		catch (IOException e)
		{
			// An IOException is logged and the request dropped; nothing is retried here.
			Log.e("ViewDroidDecodeService", "Decode fail", e);
		}
	}

}
