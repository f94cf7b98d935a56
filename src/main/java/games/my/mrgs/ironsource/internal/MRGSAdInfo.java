/*
 * Holds one immutable snapshot of an ironSource ad's details, built either from the SDK's AdInfo
 * or from a JSONObject. toJson writes every field under the same keys that the JSON constructor
 * reads back. That lets Storage save an instance as a string and later rebuild an equal one. The
 * getters only return the captured values.
 */
package games.my.mrgs.ironsource.internal;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

import obfuse.NPStringFog;

import org.json.JSONException;
import org.json.JSONObject;

final class MRGSAdInfo {

    /**
     * Each field is written by toJson and read by the JSON constructor under the same constant.
     * Renaming a key would make data saved earlier come back empty.
     */
    private static final String J_AUCTION_ID = NPStringFog.decode("");
    private static final String J_AD_UNIT = NPStringFog.decode("");
    private static final String J_COUNTRY = NPStringFog.decode("");
    private static final String J_AB = NPStringFog.decode("");
    private static final String J_SEGMENT_NAME = NPStringFog.decode("");
    private static final String J_AD_NETWORK = NPStringFog.decode("");
    private static final String J_INSTANCE_NAME = NPStringFog.decode("");
    private static final String J_INSTANCE_ID = NPStringFog.decode("");
    private static final String J_PRECISION = NPStringFog.decode("");
    private static final String J_ENCRYPTED_CPM = NPStringFog.decode("");
    private static final String J_REVENUE = NPStringFog.decode("");
    private static final String J_LIFETIME_REVENUE = NPStringFog.decode("");

    /**
     * All fields are final and set once in a constructor, so an instance never changes after it is
     * built.
     */
    private final String auctionId;
    private final String adUnit;
    private final String country;
    private final String ab;
    private final String segmentName;
    private final String adNetwork;
    private final String instanceName;
    private final String instanceId;
    private final String precision;
    private final String encryptedCPM;
    private final double revenue;
    private final double lifetimeRevenue;

    /**
     * Reads each AdInfo getter once, at construction. Later changes to the SDK object are not
     * reflected here.
     */
    MRGSAdInfo(AdInfo adInfo) {
        this.auctionId = adInfo.getAuctionId();
        this.adUnit = adInfo.getAdUnit();
        this.country = adInfo.getCountry();
        this.ab = adInfo.getAb();
        this.segmentName = adInfo.getSegmentName();
        this.adNetwork = adInfo.getAdNetwork();
        this.instanceName = adInfo.getInstanceName();
        this.instanceId = adInfo.getInstanceId();
        this.precision = adInfo.getPrecision();
        this.encryptedCPM = adInfo.getEncryptedCPM();
        this.revenue = adInfo.getRevenue();
        this.lifetimeRevenue = adInfo.getLifetimeRevenue();
    }

    /**
     * Missing keys do not fail here. optString yields an empty string and optDouble yields 0. A
     * string stored as null by toJson is dropped by put, so it comes back as an empty string
     * rather than null.
     */
    MRGSAdInfo(JSONObject jsonObject) {
        this.auctionId = jsonObject.optString(J_AUCTION_ID);
        this.adUnit = jsonObject.optString(J_AD_UNIT);
        this.country = jsonObject.optString(J_COUNTRY);
        this.ab = jsonObject.optString(J_AB);
        this.segmentName = jsonObject.optString(J_SEGMENT_NAME);
        this.adNetwork = jsonObject.optString(J_AD_NETWORK);
        this.instanceName = jsonObject.optString(J_INSTANCE_NAME);
        this.instanceId = jsonObject.optString(J_INSTANCE_ID);
        this.precision = jsonObject.optString(J_PRECISION);
        this.encryptedCPM = jsonObject.optString(J_ENCRYPTED_CPM);
        // The explicit default of 0 also covers a non-numeric stored value. For example, a revenue
        // saved as text that does not parse reads back as 0.0.
        this.revenue = jsonObject.optDouble(J_REVENUE, 0);
        this.lifetimeRevenue = jsonObject.optDouble(J_LIFETIME_REVENUE, 0);
    }

    public String getAuctionId() {
        return auctionId;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getCountry() {
        return country;
    }

    public String getAb() {
        return ab;
    }

    public String getSegmentName() {
        return segmentName;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public String getInstanceName() {
        return instanceName;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public String getPrecision() {
        return precision;
    }

    public String getEncryptedCPM() {
        return encryptedCPM;
    }

    public double getRevenue() {
        return revenue;
    }

    public double getLifetimeRevenue() {
        return lifetimeRevenue;
    }

    /**
     * put with a double throws JSONException for NaN or infinite values. A revenue of NaN
     * therefore aborts the whole object, and Storage logs the error and saves nothing.
     */
    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put(J_AUCTION_ID, auctionId);
        json.put(J_AD_UNIT, adUnit);
        json.put(J_COUNTRY, country);
        json.put(J_AB, ab);
        json.put(J_SEGMENT_NAME, segmentName);
        json.put(J_AD_NETWORK, adNetwork);
        json.put(J_INSTANCE_NAME, instanceName);
        json.put(J_INSTANCE_ID, instanceId);
        json.put(J_PRECISION, precision);
        json.put(J_ENCRYPTED_CPM, encryptedCPM);
        json.put(J_REVENUE, revenue);
        json.put(J_LIFETIME_REVENUE, lifetimeRevenue);
        return json;
    }

    @Override
    public String toString() {
        // Builds a readable dump for logging by joining a label before each field, in the same
        // order as toJson, and closing with a brace.
        return NPStringFog.decode("") + auctionId +
                NPStringFog.decode("") + adUnit +
                NPStringFog.decode("") + country +
                NPStringFog.decode("") + ab +
                NPStringFog.decode("") + segmentName +
                NPStringFog.decode("") + adNetwork +
                NPStringFog.decode("") + instanceName +
                NPStringFog.decode("") + instanceId +
                NPStringFog.decode("") + precision +
                NPStringFog.decode("") + encryptedCPM +
                NPStringFog.decode("") + revenue +
                NPStringFog.decode("") + lifetimeRevenue +
                '}';
    }
}
