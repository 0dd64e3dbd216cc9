package tv.danmaku.ijk.media.widget;

final class LivePlayTimeoutTask implements Runnable {
    final LivePlayViewImpl owner;
    
    LivePlayTimeoutTask(LivePlayViewImpl liveplayviewimpl)
    {
        owner = liveplayviewimpl;
    }

    @Override
    public final void run()
    {
    	// Reports info code 20000 with extra 0 and a null player to the owner.
    	owner.onInfo(null, 20000, 0);
    }
}
