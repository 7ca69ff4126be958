/*
 * Turns a JSON array of card descriptions into card objects: it reads each entry's numeric type,
 * creates a card for it from the registry and lets the new card parse its own data. Entries whose
 * type is unregistered, or that fail while being read, are skipped. The result can therefore be
 * shorter than the input, and it keeps the input order.
 */
package feed.card.registry;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.gardenor.card.framework.FeedBaseCard;
import com.gardenor.card.framework.card.BaseCard.CardTitle;

import java.util.ArrayList;

public class CardParser {

    public static final int SHOW_RECOMMEND_CITY_TYPE = Integer.MAX_VALUE - 1;    // 展示推荐城市


    public static FeedBaseCard createCard(int cardType) {
        return CardRegistry.createCard(cardType);
    }

    //解析cards
    public static ArrayList<FeedBaseCard> parseCards(JsonArray cardsArray,String pageName){
        ArrayList<FeedBaseCard> cardList = new ArrayList<>();
        Gson gson = new Gson();
        for (int i = 0; i < cardsArray.size() ; i++) {
            // Each entry is parsed inside its own try. A malformed entry, for example one with
            // neither cardId nor viewType, throws, is printed and skipped, and later entries still
            // load.
            try{
                JsonObject cardObj = (JsonObject)cardsArray.get(i);
                JsonPrimitive primCardId = (JsonPrimitive)cardObj.get("cardId");
                if(primCardId==null){
                    primCardId = (JsonPrimitive)cardObj.get("viewType");
                }
                int cardId = primCardId.getAsInt();
                FeedBaseCard card = createCard(cardId);
                if(card!=null){
                    JsonPrimitive primDataId = (JsonPrimitive)cardObj.get("dataId");
                    String dataId = null;
                    if(primDataId!=null){
                        dataId = primDataId.getAsString();
                    }
                    JsonPrimitive primNeedLogin = (JsonPrimitive)cardObj.get("needLogin");
                    boolean needLogin = false;
                    if(primNeedLogin!=null){
                        needLogin = primNeedLogin.getAsBoolean();
                    }

                    // These common fields are set before parseData is called; dataId stays null
                    // and needLogin stays false when their keys are absent.
                    card.dataId = dataId;
                    card.viewType = cardId;
                    card.pageName = pageName;
                    card.needLogin = needLogin;


                    JsonObject cardConent = cardObj.getAsJsonObject("cardContent");
                    // Without a cardContent object the card reads from the entry itself. A title
                    // is built from the top-level title, subTitle and url only when title is
                    // present.
                    if (cardConent==null){
                        JsonPrimitive prim1Title = cardObj.getAsJsonPrimitive("title");
                        JsonPrimitive prim1SubTitle = cardObj.getAsJsonPrimitive("subTitle");
                        JsonPrimitive prim1Url = cardObj.getAsJsonPrimitive("url");
                        if (prim1Title!=null) {
                            CardTitle cardTitle = new CardTitle();
                            cardTitle.title = prim1Title.getAsString();
                            cardTitle.subTitle = prim1SubTitle == null ? null : prim1SubTitle.getAsString();
                            cardTitle.url = prim1Url == null ? null : prim1Url.getAsString();
                            card.cardTitle = cardTitle;
                        }
                        //没有拿到cardContent，直接用当前obj进行解析
                        card.parseData(cardObj,gson);

                    }else {
                        // With cardContent present, the title comes from a cardTitle object
                        // decoded by Gson, and the card parses only the content object.
                        card.cardTitle = gson.fromJson(cardObj.getAsJsonObject("cardTitle"), CardTitle.class);
                        card.parseData(cardConent, gson);
                    }
                    cardList.add(card);
                }
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return cardList;
    }



}
