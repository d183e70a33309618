package unnamed;

import org.vudroid.core.DocumentView;

/**
 * Wraps the view call in a Runnable so it can be posted or scheduled.
 */
public class DocumentRefreshTask implements Runnable{

final DocumentView view;
	
	public DocumentRefreshTask(DocumentView view){
		this.view = view;
	}

	@Override
	public void run() {
		DocumentView.b(view);
	}
	
}
