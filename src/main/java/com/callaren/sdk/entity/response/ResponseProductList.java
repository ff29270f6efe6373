/*
 * Builds a product list from the product object inside the reply's data, with one entry per key
 * and the key used as the product id. Any parse failure stops the loop and keeps the entries added
 * so far. The list stays null when the reply has no data object.
 */
package com.callaren.sdk.entity.response;

import com.callaren.sdk.entity.MrProduct;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * <pre>
 * {
 * code: 200,
 * msg: "获取成功",
 * data: {
 * sdkCenter: "...",
 * product:
 * {"picklek":{
 * product_name": "月卡",
 * "price": "3000",
 * "summary": "豪华爽快", "gold": "0" }
 * }}}
 * </pre>
 *
 *
 */
public class ResponseProductList extends ResponseData {

    private List<MrProduct> products;

    public ResponseProductList(String rawResponse) {
        super(rawResponse);
    }

    public List<MrProduct> getProducts() {
        return products;
    }

    @Override
    protected void parseData(JSONObject data) {
        products = new ArrayList<MrProduct>();
        // optString turns a nested object back into JSON text, which is parsed again below. A
        // missing key gives an empty string, whose parse throws and leaves the list empty.
        String productJsonString = data.optString("product");
        try {
            JSONObject productJson = new JSONObject(productJsonString);
            Iterator<String> keys = productJson.keys();
            while (keys.hasNext()) {
                String productId = keys.next();
                JSONObject product = productJson.optJSONObject(productId);
                // A product value that is not an object makes product null, so this call throws
                // and ends the loop.
                String productName = product.optString("product_name", "");
                String price = product.optString("price", "");
                String summary = product.optString("summary", "");
                String gold = product.optString("gold", "");
                // The MrProduct constructor takes summary before price.
                products.add(new MrProduct(productId, productName, summary, price, gold));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
