/*
 * Holds the rates for one country code. It keeps the non-empty rate and note strings in a display
 * list and splits two tilde-separated offer-id strings into lists. All values come in through the
 * constructor, and the getters return the stored values and the lists themselves, not copies.
 */
package ii.co.hotmobile.HotMobileApp.models;

import java.util.ArrayList;
import java.util.Arrays;

public class PackagePrice {
    private final String countryCode, localVoicePrice, voicePrice, smsPrice, mmsPrice, dataPrice, notes, countryNote;
    /**
     * prices is filled in the constructor in a fixed order: local voice, voice, SMS, MMS, data,
     * notes, country note.
     */
    private ArrayList<String> prices = new ArrayList<>(),offerIDListBussiness;
    private final boolean isNeighborCountry;
    private final ArrayList<String> offerIds;

    public PackagePrice(String countryCode, String localVoicePrice, String voicePrice, String smsPrice, String mmsPrice, String dataPrice, String notes, String countryNote, boolean isNeighborCountry, String offerIds , String offerIDListBussinessString) {
        this.countryCode = countryCode;
        this.localVoicePrice = localVoicePrice;
        // Every string argument must be non-null, since isEmpty is called on each. An empty value
        // is still stored in its field but left out of prices, so local voice "5", voice "" and
        // SMS "2" give ["5", "2"].
        if (!localVoicePrice.isEmpty())
            prices.add(localVoicePrice);
        this.voicePrice = voicePrice;
        if (!voicePrice.isEmpty())
            prices.add(voicePrice);
        this.smsPrice = smsPrice;
        if (!smsPrice.isEmpty())
            prices.add(smsPrice);
        this.mmsPrice = mmsPrice;
        if (!mmsPrice.isEmpty())
            prices.add(mmsPrice);
        this.dataPrice = dataPrice;
        if (!dataPrice.isEmpty())
            prices.add(dataPrice);
        this.notes = notes;
        if (!notes.isEmpty())
            prices.add(notes);
        this.countryNote = countryNote;
        if (!countryNote.isEmpty())
            prices.add(countryNote);
        this.isNeighborCountry = isNeighborCountry;
        // split drops trailing empty parts, so "a~b~" gives [a, b]. An empty string gives a list
        // holding one empty string rather than an empty list.
        this.offerIds = new ArrayList<String>( Arrays.asList(offerIds.split("~")) );
        this.offerIDListBussiness = new ArrayList<String>( Arrays.asList(offerIDListBussinessString.split("~")) );
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getLocalVoicePrice() {
        return localVoicePrice;
    }

    public String getVoicePrice() {
        return voicePrice;
    }

    public String getSmsPrice() {
        return smsPrice;
    }

    public String getMmsPrice() {
        return mmsPrice;
    }

    public String getDataPrice() {
        return dataPrice;
    }

    public String getNotes() {
        return notes;
    }

    public String getCountryNote() {
        return countryNote;
    }

    public boolean isNeighborCountry() {
        return isNeighborCountry;
    }

    public ArrayList<String> getPrices() {
        return prices;
    }

    public ArrayList<String> getOfferIds() {
        return offerIds;
    }

    public ArrayList<String> getOfferIDListBussiness() {
        return offerIDListBussiness;
    }

}
