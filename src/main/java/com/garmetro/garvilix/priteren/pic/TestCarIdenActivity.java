/*
 * Runs a batch accuracy test of car-document recognition against hand-labelled records. A
 * whitespace-separated record file on external storage is parsed into CarInfoItem entries, and
 * each named image is decoded, converted to bytes and sent to CarInfoStore.recognizeCarInfo. The
 * returned VIN, engine number, plate and registration time are compared with the manual values,
 * and matches and failures are tallied in shared atomic counters. A CountdownTracker sized to the
 * record count is counted down once per item. Its completion callback builds the summary, shows it
 * and writes the summary plus the per-item log to a text file.
 */
package com.garmetro.garvilix.priteren.pic;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.didichuxing.didiam.foundation.BaseActivity;
import com.didichuxing.didiam.foundation.util.ImageUtil;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.ResponseCallback;
import app.executor.BackgroundExecutor;
import com.didichuxing.xiaojukeji.cube.commonlayer.thread.CountdownTracker;
import com.didichuxing.xiaojukeji.cube.commonlayer.thread.MainThreadExecutor;
import com.garmetro.garvilix.R;
import com.garmetro.garvilix.priteren.CarInfoItem;
import com.garmetro.garvilix.priteren.CarInfoStore;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public class TestCarIdenActivity extends BaseActivity {
	
	/**
	 * Per-field match counters, incremented from per-item callbacks that may run on different
	 * threads, so updates go through atomic increments; they are read only when the tracker
	 * completes.
	 */
	private AtomicInteger vinMatchCount = new AtomicInteger();
	private AtomicInteger engineMatchCount = new AtomicInteger();
	private AtomicInteger plateMatchCount = new AtomicInteger();
	@SuppressWarnings("unused")
	private AtomicInteger spareCount = new AtomicInteger();
	private AtomicInteger regTimeMatchCount = new AtomicInteger();
	
	/**
	 * Failures split by error number: 705001 goes to undiscernedCount, any other errNo to
	 * networkErrorCount. Items whose image cannot be read touch neither.
	 */
	private AtomicInteger networkErrorCount = new AtomicInteger();
	private AtomicInteger undiscernedCount = new AtomicInteger();
	

	TextView startButton;
	TextView statsText;
	TextView logText;
	TextView sizeText;
	ImageView imageView;
	/**
	 * Written on a background thread once the records are loaded, then read inside the main-thread
	 * progress updates.
	 */
	int totalCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_car_iden);
		
		startButton = (TextView) this.findViewById(R.id.textView0);
		statsText = (TextView) this.findViewById(R.id.textView1);
		logText = (TextView) this.findViewById(R.id.textView2);
		sizeText = (TextView) this.findViewById(R.id.textViewSize);
		
		imageView = (ImageView) this.findViewById(R.id.image);
	
		
		startButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The counters are field initialisers that are never reset, so a second run in the
				// same activity would add to the first run's totals; disabling the button keeps to
				// one run.
				startButton.setEnabled(false);
				startRecognition();
			}
		});
	
	}
	
	public void startRecognition() {
		
		BackgroundExecutor
		.getInstance()
		.execute(new Runnable() {
			
			@Override
			public void run() {
				
				// File parsing happens here on the executor thread rather than on the UI thread.
				final ArrayList<CarInfoItem> carInfoList =  loadManualRecords();
				
				Log.i("getImageFromSDcard", "carInfoBeans.size()=" + carInfoList.size());
				
				totalCount = carInfoList.size();
				// Completion depends on every item calling countDown exactly once. recognizeItem
				// does this on the read-failure path, in onSuccess and in onFailure.
				final CountdownTracker tracker = new CountdownTracker(carInfoList.size());
					
				// summary is built and saved once every item has been counted down
				tracker.setOnComplete(new Runnable() {
					
					@Override
					public void run() {
						StringBuilder stringBuilder = new StringBuilder();
						
						stringBuilder.append("数据总数" + carInfoList.size());
						stringBuilder.append("\n\n网络请求错误数 " + networkErrorCount.get());
						stringBuilder.append("\n\n整张图片未识别数 " + undiscernedCount.get());
						stringBuilder.append(" 即返回errNo=705001,errMsg=image undiscern");
						
						// Each rate is matches divided by record count as a float, e.g. 45 VIN
						// matches out of 50 records gives 0.9.
						stringBuilder.append( "\n\n车辆识别码  成功数" +  vinMatchCount.get() + " 成功率" +  vinMatchCount.get()*1.0f/carInfoList.size());
						stringBuilder.append( "\n发动机号  成功数" + engineMatchCount.get() + " 成功率" + engineMatchCount.get()*1.0f/carInfoList.size());
						stringBuilder.append( "\n车牌  成功数" + plateMatchCount.get() + " 成功率" + plateMatchCount.get()*1.0f/carInfoList.size());
						stringBuilder.append( "\n注册时间  成功数" + regTimeMatchCount.get() + " 成功率" + regTimeMatchCount.get()*1.0f/carInfoList.size() + "\n");
						
						
						statsText.setText(stringBuilder.toString());
						
						BackgroundExecutor
						.getInstance()
						.execute(new Runnable() {
							
							@Override
							public void run() {
								
								try {
									// The pause comes before the TextViews are read, giving log
									// lines still queued on the main thread by the last callbacks
									// time to land first.
									Thread.sleep(2000);
									// FileOutputStream without append truncates, so each run
									// replaces the previous result file.
									String logFileName = Environment.getExternalStorageDirectory() + "/car_images_reslut_net.txt";
									FileOutputStream fout = new FileOutputStream(new File(logFileName));
									try {
										BufferedOutputStream bos = new BufferedOutputStream(fout);
										System.currentTimeMillis();
										String str = statsText.getText().toString();
										// getBytes uses the platform default charset, so the
										// labels are written in that encoding.
										bos.write(str.getBytes());
										
										str = logText.getText().toString();
										bos.write(str.getBytes());
										bos.flush();
										bos.close();
									} finally {
										fout.close();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
						
					}
				});
			
				
				// Each call only schedules a task and returns, so the loop finishes quickly and
				// items run independently; the completion callback is already attached before the
				// first item is dispatched.
				for (int i = 0; i < carInfoList.size(); i++) {
					final CarInfoItem carInfo = carInfoList.get(i);
					recognizeItem(carInfo, tracker);
				}
			}
		});
	}
	
	
	/**
	 * Reads one image, then either counts it down as a read failure or sends it for recognition
	 * and scores the reply against the manual record. Each path ends with one countDown and a
	 * progress refresh on the button.
	 */
	public void recognizeItem(  final CarInfoItem carInfo, final CountdownTracker tracker ) {
		
		
		
		BackgroundExecutor
			.getInstance()
			.execute(new Runnable() {
				
				@Override
				public void run() {

					// Images are looked up by the record's fileName inside the car_images folder
					// on external storage.
					String path = Environment.getExternalStorageDirectory() + "/car_images/" + carInfo.fileName;

					byte[] picBytes = null;
					try (FileInputStream stream = new FileInputStream(path)) {
						Bitmap picBitmap = BitmapFactory.decodeStream(stream, null, null);

						// decodeStream returns null for data it cannot decode. picBytes then stays
						// null, so the item also reaches the read-failure branch below.
						if( picBitmap == null ) {
							MainThreadExecutor.getInstance().execute(new Runnable() {
								
								@Override
								public void run() {
									logText.append( "\n ### fileName=" + carInfo.fileName + "\n" + " 文件读取失败   picBitmap"  );
								}
							});
						}
						if( picBitmap != null ) {
							// Only a decoded bitmap is passed through the ImageUtil helpers to
							// produce the bytes that are uploaded.
							Bitmap resizedBitmap = ImageUtil.prepareBitmap(picBitmap);
								
							picBytes = ImageUtil.toBytes(resizedBitmap  , 100, false);
						}
					} catch (Exception e) {
						// An unopenable file or a throwing helper also leaves picBytes null, so it
						// is counted down below like an undecodable image.
						e.printStackTrace();
						
						MainThreadExecutor.getInstance().execute(new Runnable() {
							
							@Override
							public void run() {
								logText.append( "\n ### fileName=" + carInfo.fileName + "\n" + " 文件读取失败   e.getMessage()=" + e.getMessage() );

							}
						});
					}
					
					
					// Every read failure ends here. The item counts toward the total but toward no
					// match or error counter, and the early return keeps it from being sent.
					if( picBytes == null ) {
						
						MainThreadExecutor.getInstance().execute(new Runnable() {
							
							@Override
							public void run() {
								logText.append( "\n ### fileName=" + carInfo.fileName + "\n" + " 文件读取失败"  );
							}
						});
						
						tracker.countDown();
						

						MainThreadExecutor.getInstance().execute(new Runnable() {
							
							@Override
							public void run() {
								Log.i("getImageFromSDcard", "总数=" + totalCount + " 剩余个数=" + tracker.getRemaining());
								startButton.setText("总数=" + totalCount + " 剩余个数=" + tracker.getRemaining());
								
							}
						});
						return;
					}
					

					
					// The image bytes and file name go to the store; exactly one of the two
					// callbacks below is expected per item.
					CarInfoStore.getInstance().recognizeCarInfo(new ResponseCallback<CarInfoItem>() {

						@Override
						public void onSuccess(final CarInfoItem item) {
							
							// A field matches only when the manual value is non-empty and exactly
							// equal, case included. An empty manual value therefore always counts
							// as a mismatch and is logged.
							if( !TextUtils.isEmpty(carInfo.vin) && carInfo.vin.equals(item.vin) ) {
								vinMatchCount.incrementAndGet();
							} else {
								
								MainThreadExecutor.getInstance().execute(new Runnable() {
									
									@Override
									public void run() {
										Log.i("getImageFromSDcard", 
												"fileName=" + carInfo.fileName + " 车辆识别码错误   人工识别：" + carInfo.vin  +" 服务器返回：" + item.vin  );
										logText.append( "\n ------fileName=" + carInfo.fileName + "\n 车辆识别码错误   人工识别：" + carInfo.vin  +" 服务器返回：" + item.vin  );

									}
								});
							}
							
							
							if( !TextUtils.isEmpty(carInfo.engineNo) && carInfo.engineNo.equals(item.engineNo) ) {
								engineMatchCount.incrementAndGet();
							} else {
								MainThreadExecutor.getInstance().execute(new Runnable() {
									
									@Override
									public void run() {
										Log.i("getImageFromSDcard", 
												"fileName=" + carInfo.fileName + " 发动机号错误   人工识别：" + carInfo.engineNo  +" 服务器返回：" + item.engineNo  );
										logText.append( "\n ------fileName=" + carInfo.fileName + "\n 发动机号错误   人工识别：" + carInfo.engineNo  +" 服务器返回：" + item.engineNo  );

									}
								});
							}
							
							
							if( !TextUtils.isEmpty(carInfo.plateNo) && carInfo.plateNo.equals(item.plateNo) ) {
								plateMatchCount.incrementAndGet();
							} else {
								
								MainThreadExecutor.getInstance().execute(new Runnable() {
									
									@Override
									public void run() {
										Log.i("getImageFromSDcard", 
												"fileName=" + carInfo.fileName + " 车牌错误   人工识别：" + carInfo.plateNo  +" 服务器返回：" + item.plateNo  );
										logText.append( "\n ------fileName=" + carInfo.fileName + "\n 车牌错误   人工识别：" + carInfo.plateNo  +" 服务器返回：" + item.plateNo  );

									}
								});
								
							}
							
							
							if( !TextUtils.isEmpty(carInfo.regTime) && carInfo.regTime.equals(item.regTime) ) {
								regTimeMatchCount.incrementAndGet();
							} else {
								MainThreadExecutor.getInstance().execute(new Runnable() {
									
									@Override
									public void run() {
										Log.i("getImageFromSDcard", 
												"fileName=" + carInfo.fileName + " 注册时间错误   人工识别：" + carInfo.regTime  +" 服务器返回：" + item.regTime  );
										logText.append( "\n ------fileName=" + carInfo.fileName + "\n 注册时间错误   人工识别：" + carInfo.regTime  +" 服务器返回：" + item.regTime  );

									}
								});
								
							}
							
							
							// Counting down after all four comparisons means that, for the last
							// item, the completion summary already includes this item's
							// increments.
							tracker.countDown();
							MainThreadExecutor.getInstance().execute(new Runnable() {
								
								@Override
								public void run() {
									Log.i("getImageFromSDcard", "总数=" + totalCount + " 剩余个数=" + tracker.getRemaining());
									startButton.setText("总数=" + totalCount + " 剩余个数=" + tracker.getRemaining());
									
								}
							});
							
						}

						@Override
						public void onFailure(int errNo, final String failedMsg) {
							
							// The summary text treats 705001 as the whole image going
							// unrecognised; every other error number is tallied as a network
							// error.
							if( errNo == 705001) {
								Log.i("getImageFromSDcard", "整张图片未识别   errNo=" + errNo + " failedMsg=" + failedMsg);
								MainThreadExecutor.getInstance().execute(new Runnable() {
									
									@Override
									public void run() {
										logText.append( "\n === fileName=" + carInfo.fileName + "\n" + " 整张图片未识别   errNo=705001"  + " failedMsg=" + failedMsg );
									}
								});
								undiscernedCount.incrementAndGet();
							} else {
								Log.i("getImageFromSDcard", "其他网络错误   errNo=" + errNo + " failedMsg=" + failedMsg);
								MainThreadExecutor.getInstance().execute(new Runnable() {
									
									@Override
									public void run() {
										logText.append( "\n === fileName=" + carInfo.fileName + "\n" +" 其他网络错误   errNo=" + errNo + " failedMsg=" + failedMsg );
									}
								});
								
								networkErrorCount.incrementAndGet();
							}
							
							tracker.countDown();
							
							MainThreadExecutor.getInstance().execute(new Runnable() {
								
								@Override
								public void run() {
									Log.i("getImageFromSDcard", "总数=" + totalCount + " 剩余个数=" + tracker.getRemaining());
									startButton.setText("总数=" + totalCount + " 剩余个数=" + tracker.getRemaining());
									
								}
							});
						}
					}, picBytes, carInfo.fileName);
				}
			});
	}
	
	/**
	 * Each usable line holds at least six whitespace-separated tokens: fileName, vin, engineNo,
	 * plateNo, ownerName, regTime, with extra tokens ignored. For example "a.jpg V1 E1 P1 N1
	 * 2010-01" fills all six fields. A missing file shows a toast and returns an empty list, and
	 * an exception returns whatever was parsed before it.
	 */
	public ArrayList<CarInfoItem> loadManualRecords() {
		
		String logFileName = Environment.getExternalStorageDirectory() + "/car_images_reslut_manual.txt";
		
		ArrayList<CarInfoItem> carInfoBeans = new ArrayList<CarInfoItem>();
		
		try {
			File file = new File(logFileName);
			if( file.isFile() &&  file.exists()) { //判断文件是否存在
				InputStreamReader read = new InputStreamReader(new FileInputStream(file));
				BufferedReader bufferedReader = new BufferedReader(read);
				String lineTxt = null;
				while((lineTxt = bufferedReader.readLine()) != null){
					// Lines with fewer than six tokens are skipped. Leading whitespace makes split
					// yield an empty first token, so such a line gets an empty fileName and every
					// later field shifts by one.
					if( "".equals(lineTxt) ) {
						continue;
					}
					
					String[] strs = lineTxt.split("\\s+");
					if( strs.length < 6 ) {
						continue;
					}
					
					CarInfoItem carInfoBean = new CarInfoItem();
					carInfoBean.fileName = strs[0];
					carInfoBean.vin = strs[1];
					carInfoBean.engineNo = strs[2];
					carInfoBean.plateNo = strs[3];
					carInfoBean.ownerName = strs[4];
					carInfoBean.regTime = strs[5];
					
					carInfoBeans.add(carInfoBean);
				}
				read.close();			    
				bufferedReader.close();
			}else{
				Toast.makeText(getApplicationContext(), "can not find file", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return carInfoBeans;
	}
	
	/**
	 * Reads the orientation column from the first row the query returns, or 0 when the query
	 * yields no cursor.
	 */
	private int readOrientation(Uri uri) {
		String[] projection = { MediaStore.Images.ImageColumns.ORIENTATION };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor != null) {
			cursor.moveToFirst();
			return cursor.getInt(cursor
					.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
		}
		return 0;
	}
	/**
	 * Scale factors are target over source per axis, e.g. 400x300 to 200x150 gives 0.5 and 0.5.
	 * Rotation is applied after scaling, so a 90-degree turn makes that result 150 wide and 200
	 * tall, and the last argument turns on filtering.
	 */
	public Bitmap scaleAndRotate(Bitmap b, int dstWidth, int dstHeight,
			int orientation) {
		int width = b.getWidth();
		int height = b.getHeight();

		Matrix matrix = new Matrix();
		matrix.postScale(((float) dstWidth) / width, ((float) dstHeight)
				/ height);
		// An orientation of 0 skips the rotation, leaving a pure scale.
		if (orientation != 0) {
			matrix.postRotate(orientation);
		}

		return Bitmap.createBitmap(b, 0, 0, width, height, matrix, true);
	}

}
