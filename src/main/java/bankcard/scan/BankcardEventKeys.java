/*
 * Names the analytics event and the keys of its attribute map. CardInfoMapper fills these keys
 * from a recognized card: confidence and box corners for the whole card, the number region and the
 * date region, plus the masked number and date. BankcardScanner sends that map under the event key
 * for each frame that yields card data.
 */
package bankcard.scan;

public interface BankcardEventKeys {
    String KEY_EVENT_PROCESS = "aoe_event_process_bankcard_ocr";
    String KEY_CARD_CODE = "card_code";
    String KEY_CARD_CONF = "card_conf";
    String KEY_CARD_X_MIN = "card_x_min";
    String KEY_CARD_Y_MIN = "card_y_min";
    String KEY_CARD_X_MAX = "card_x_max";
    String KEY_CARD_Y_MAX = "card_y_max";
    String KEY_CARD_NUM = "card_num";
    String KEY_CARD_NUM_CONF = "card_num_conf";
    String KEY_CARD_NUM_X_MIN = "card_num_x_min";
    String KEY_CARD_NUM_Y_MIN = "card_num_y_min";
    String KEY_CARD_NUM_X_MAX = "card_num_x_max";
    String KEY_CARD_NUM_Y_MAX = "card_num_y_max";
    String KEY_CARD_VALID_DATE = "card_valid_date";
    String KEY_CARD_VALID_DATE_CONF = "card_valid_date_conf";
    String KEY_CARD_VALID_DATE_X_MIN = "card_valid_date_x_min";
    String KEY_CARD_VALID_DATE_Y_MIN = "card_valid_date_y_min";
    String KEY_CARD_VALID_DATE_X_MAX = "card_valid_date_x_max";
    String KEY_CARD_VALID_DATE_Y_MAX = "card_valid_date_y_max";
    String KEY_IMAGE_UPLOAD_URL = "image_upload_url";
}
