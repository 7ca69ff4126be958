/*
 * Sends the last known location to a network-location client at a fixed interval on an Android
 * Handler, and passes one filtered result to a listener. Callers first call setHandler,
 * setRequester, setLocation and setListener, then start. setRequester registers the result
 * listener on the client. start posts a PollTask that sends the request and reposts itself while
 * running and requesting both hold. handleResults picks one result, drops it if NlpCache rejects
 * it, stamps it and passes it on. stop clears the cache and cancels the pending callbacks.
 */
package app.location.fusion;

import android.location.Location;
import android.os.Handler;

import com.didi.flp.data_structure.NetLocation;

import didi.flp.sdk.NlpRequester;

import java.util.List;

import vdr.config.FlpLogger;
import vdr.config.GeoMath;
import vdr.config.NlpCache;

public class NlpLocationPoller extends NlpRequester {
   /**
    * 600000 ms is ten minutes.
    */
   private static final long MAX_AGE_MS = 600000;
   private volatile Handler handler;
   private long postInterval;
   /**
    * Not yet triggered  or  already stopped
    *
    */
   private volatile boolean running;


   /**
    * request Nlp is called  or not
    */
   private volatile boolean requesting;
   private NlpLocationListener listener;
   private Location lastLocation;
   private NlpResultListener resultListener;
   private NlpClient nlpModel;
   private Runnable pollTask;
   private Runnable timeoutTask;
   private int counter;
   private NlpCache cache;

   public NlpLocationPoller() {
      lastLocation = null;
      // The default is 20 seconds between requests. setPostInterval can change it, and PollTask
      // reads it again each time it reschedules, so a change applies from the next delay.
      postInterval = 20 * 1000;
      requesting = false;
      running = false;
      counter = 0;
      resultListener = new WifiScanListener(this);
      timeoutTask = new WifiRetryTask(this);
      cache = new NlpCache();
   }

   public boolean isRunning() {
      return running;
   }

   /**
    * Call setHandler before start. Without a handler, startPolling posts nothing, yet running
    * still becomes true, so further start calls return early until stop is called.
    */
   public void start() {
      if (running) {
         return;
      }
      FlpLogger.trace("");
      startPolling();
      running = true;
   }

   public void stop() {
      if (!running) {
         return;
      }
      running = false;
      FlpLogger.trace("");
      counter = 0;
      // Clearing the cache means shouldDiscard starts with no history after the next start.
      cache.clear();
      stopPolling();
      handler.removeCallbacks(timeoutTask);
   }

   private static volatile NlpLocationPoller INSTANCE = null;

   /**
    * Double-checked locking on a volatile field, so two threads that call this for the first time
    * at once still get a single instance.
    */
   public static NlpLocationPoller getInstance() {
      if (INSTANCE == null) {
         synchronized (NlpLocationPoller.class) {
            if (INSTANCE == null) {
               INSTANCE = new NlpLocationPoller();
            }
         }
      }
      return INSTANCE;
   }

   public void setListener(NlpLocationListener listener) {
      this.listener = listener;
   }

   /**
    * Sets the location sent with NLP requests; null is ignored.
    */
   public void setLocation(Location loc) {
      if (loc != null) {
         lastLocation = loc;
      }
   }

   /**
    * FLP传入post interval
    */
   public void setPostInterval(long period) {
      if (postInterval != period) {
         FlpLogger.trace("[FLP.NLP]: setPostInterval " + period);
         postInterval = period;
      }
   }

   public void setHandler(Handler handler) {
      this.handler = handler;
   }


   @Override
   public void setRequester(NlpClient model) {
      nlpModel = model;
      if (nlpModel != null) {
         nlpModel.setNLPResultListener(resultListener);
      } else {
         FlpLogger.log("[FLP] --> init error : NLP model is null");
      }
   }


   private void requestNlp() {
      if (lastLocation != null) {
         // No request is sent until setLocation has supplied a non-null location.
         nlpModel.requestNLPAsync(System.currentTimeMillis(), lastLocation);
      }
   }

   private void startPolling() {
      if (requesting) {
         return;
      }
      if (handler != null) {
         pollTask = new PollTask();
         handler.post(pollTask);
         requesting = true;
         FlpLogger.trace("[FLP.NLP] --> start request with interval" + postInterval);
      }
   }

   private void stopPolling() {
      if (!requesting) {
         return;
      }
      if (handler != null) {
         handler.removeCallbacks(pollTask);
      }
      requesting = false;
      FlpLogger.trace("[FLP.NLP] --> stop request with interval" + postInterval);
   }


   /**
    * An empty list is ignored. The winner's timestamp is replaced with the given time before the
    * listener sees it.
    */
   private void handleResults(long time, List<NetLocation> results) {
      if (results.size() > 0) {
         NetLocation best = selectBest(results);
         if (best != null) {
            best.setTimeStamp(time);
            if (listener != null) {
               listener.onNlpLocation(best);
            }
         }
      }
   }

   /**
    * Picks one location from the results; returns null when the cache discards it.
    */
   private NetLocation selectBest(List<NetLocation> input) {
      NetLocation retLoc = GeoMath.pickBest(input);
      if (cache.shouldDiscard(retLoc)) {
         retLoc = null;
      }
      return retLoc;
   }

   public interface NlpLocationListener {
      void onNlpLocation(NetLocation dest);
   }


   private class PollTask implements Runnable {
      @Override
      public void run() {
         if (lastLocation != null && nlpModel != null) {
            nlpModel.requestNLPAsync(System.currentTimeMillis(), lastLocation);
            FlpLogger.log("[FLP.NLP] --> request is post"
                    + lastLocation.getSpeed() + " , "
                    + lastLocation.getLongitude() + " , "
                    + lastLocation.getLatitude());
         }
         // If the location or the client is missing, the request is skipped but the task still
         // reschedules. Rescheduling ends once stop clears running or stopPolling clears
         // requesting. With the default interval, each run follows the previous one by 20000 ms.
         if (running && requesting) {
            if (handler != null) {
               handler.postDelayed(pollTask, postInterval);

            }
         }

      }
   }

}
