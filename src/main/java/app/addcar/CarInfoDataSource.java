/*
 * Declares the car-data operations the add-car screens rely on: advert and basic-info lookups,
 * saving a car, adding or updating insurance, deleting a car, uploading a car image, and looking
 * up WzCarInfo, a garage car and a brand. Every method returns nothing and delivers its result or
 * error asynchronously through the SimpleCallback it receives, typed to the payload the caller
 * expects.
 */
package app.addcar;

import app.callback.SimpleCallback;
import com.didichuxing.didiam.bizcarcenter.AddCarAdv;
import com.didichuxing.didiam.bizcarcenter.brand.CarBrandInfo;
import com.didichuxing.xiaojukeji.cube.commonlayer.net.BaseRpcResult;
import com.garvilix.cube.adapter.priteren.BeanCarInfo;
import com.garvilix.cube.adapter.priteren.CarBasicInfo;
import com.garvilix.cube.adapter.priteren.CarInfoItem;
import com.garvilix.cube.adapter.priteren.CarInsuranceInfo;
import com.garvilix.cube.adapter.priteren.WzCarInfo;

public interface CarInfoDataSource {
  void queryAddCarAdv(SimpleCallback<AddCarAdv> callback);
  
  void updateInsuranceInfo(SimpleCallback<CarInsuranceInfo> callback, CarInfoItem carInfoItem);
  
  /**
   * editMode comes from the activity's isEditMode. AddCarSubmitCallback uses the same flag to
   * choose the success message and the tracking label.
   */
  void saveCarInfo(SimpleCallback<CarInfoItem> callback, CarInfoItem carInfoItem, boolean editMode);
  
  void addInsurance(SimpleCallback<BaseRpcResult> callback, CarInsuranceInfo carInsuranceInfo);
  
  /**
   * A car is deleted by plate number alone, and the reply is the generic BaseRpcResult rather than
   * car data.
   */
  void deleteCar(SimpleCallback<BaseRpcResult> callback, String plateNo);
  
  /**
   * The image goes as raw bytes plus a name, and the reply is typed as a CarInfoItem.
   */
  void uploadCarImage(SimpleCallback<CarInfoItem> callback, byte[] imageData, String imageName);
  
  void queryBasicInfo(SimpleCallback<CarBasicInfo> callback);
  
  void queryWzCarInfo(SimpleCallback<WzCarInfo> callback, CarInfoItem carInfoItem);
  
  void queryGarageCar(SimpleCallback<BeanCarInfo> callback, String id);
  
  void queryCarBrand(SimpleCallback<CarBrandInfo> callback, String id);
}
