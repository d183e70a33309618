package unnamed;

import org.vudroid.core.DocumentView;

public class DocumentResetTask implements Runnable{

final DocumentView view;
	public DocumentResetTask(DocumentView view){
		this.view = view;
	}
	
	@Override
	public void run() {
		DocumentView.c(view);
        // Same call that DocumentRefreshTask makes, done after the preceding one.
        DocumentView.b(view);
	}
	
}
