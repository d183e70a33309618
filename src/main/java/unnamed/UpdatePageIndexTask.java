package unnamed;

import org.vudroid.core.DocumentView;

/**
 * When run, records the view's current page as the current page index.
 */
public class UpdatePageIndexTask implements Runnable{

final DocumentView view;
	
	public UpdatePageIndexTask(DocumentView view){
		this.view = view;
	}

	@Override
	public void run() {
		DocumentView.a(view).setCurrentPageIndex(view.getCurrentPage());
	}
	
}
