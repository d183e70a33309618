package unnamed;

/**
 * Runs the find-bus fragment's downloadPDF for one URL, reaching the fragment through the
 * FindBusWebViewClient that created it.
 */
class FindBusDownloadRunnable implements Runnable {

    final FindBusWebViewClient parent;
    final String url;

    FindBusDownloadRunnable(FindBusWebViewClient parent, String url){
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void run() {
        parent.bus.downloadPDF(url);
    }
}
