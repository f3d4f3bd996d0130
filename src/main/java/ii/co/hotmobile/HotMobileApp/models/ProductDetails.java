/*
 * Holds one titled entry of a product's details with up to four marketing lines. It is sortable by
 * its order and is rendered as a bulleted text block that Product.toString concatenates.
 */
package ii.co.hotmobile.HotMobileApp.models;

import java.util.ArrayList;

/**
 * Class to present details of a product
 */

public class ProductDetails implements Comparable<ProductDetails>{

    private ArrayList<String> marketingTexts = new ArrayList<>();
    private String title;
    private int order;

    public ProductDetails(String marketingText1,
                          String marketingText2,
                          String marketingText3,
                          String marketingText4,
                          String title,
                          int order) {

        // Empty texts are skipped, so the list keeps only non-empty ones in their given order; a
        // null text throws NullPointerException here.
        if(!marketingText1.isEmpty())
            this.marketingTexts.add(marketingText1);

        if(!marketingText2.isEmpty())
            this.marketingTexts.add(marketingText2);

        if(!marketingText3.isEmpty())
            this.marketingTexts.add(marketingText3);

        if(!marketingText4.isEmpty())
            this.marketingTexts.add(marketingText4);

        // Stored with the bullet prefix, so getTitle returns it already prefixed.
        this.title = "\u2022 "+title;

        this.order = order;

    }

    public String getTitle() {
        return title;
    }

    public ArrayList<String> getMarketingTexts() {
        return marketingTexts;
    }

    public int getOrder() {
        return order;
    }

    @Override
    public String toString() {
        // Builds the title line, then one line per marketing text indented by three spaces. For
        // example, title "Data" with text "5GB" gives "• Data\n   5GB\n".
        String result = title+"\n";

        for (int i = 0; i < marketingTexts.size(); i++) {
            result +="   "+ marketingTexts.get(i)+"\n";
        }

        return result;
    }

    @Override
    public int compareTo(ProductDetails other) {
        // Sorts ascending by order, unlike Product, which sorts descending; equal orders return 0.
        int compareAgainst = other.getOrder();

        if (this.order > compareAgainst){
            return 1;
        }
        else if (this.order < compareAgainst){
            return -1;
        }
        else{
            return 0;
        }
    }



}
