package unnamed;

import java.lang.ref.SoftReference;

import org.vudroid.core.DecodeServiceBase;
import org.vudroid.core.codec.CodecPage;

public class RecycleTask implements Runnable{

final DecodeServiceBase base;
public RecycleTask(DecodeServiceBase base){
	this.base = base;
}

	@Override
	public void run() {
		for (SoftReference<CodecPage> codecPageSoftReference : DecodeServiceBase.a(base).values())
			{
				CodecPage codecPage = codecPageSoftReference.get();
				// Soft references may already have been cleared by the collector, and those pages
				// are skipped.
				if (codecPage != null)
				{
					codecPage.recycle();
				}
			}
			DecodeServiceBase.b(base).recycle();
			DecodeServiceBase.c(base).recycle();
	}
}
