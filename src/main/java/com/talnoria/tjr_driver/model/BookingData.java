/*
 * Holds one booking as it arrives from the server, in a form that can be put into a Bundle or
 * Intent. Gson fills the fields from snake_case JSON keys through @SerializedName. The Parcelable
 * methods write and read every field in one fixed order. Every server field is a String, including
 * coordinates, amounts, times and statuses, so callers parse them where numbers are needed. One
 * extra boolean, imHereFlag, has no Gson annotations and travels only through its setter and the
 * parcel.
 */
package com.talnoria.tjr_driver.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BookingData implements Parcelable {
    /**
     * Person name, image and phone as sent in the reply; a key missing from the JSON leaves its
     * field null.
     */
    @Expose
    @SerializedName("user_name")
    private String userName;

    @Expose
    @SerializedName("user_image")
    private String userImage;

    @Expose
    @SerializedName("phone_no")
    private String phone_no;

    /**
     * id and bookingId come from different keys, id and booking_id, and are kept apart; userId and
     * driverId are stored beside them as text.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("user_id")
    private String userId;

    @Expose
    @SerializedName("driver_id")
    private String driverId;

    /**
     * The user's current position, held as a place text plus latitude and longitude strings.
     */
    @Expose
    @SerializedName("user_current_location")
    private String userCurrentLocation;

    @Expose
    @SerializedName("user_current_lat")
    private String userCurrentLat;

    @Expose
    @SerializedName("user_current_lng")
    private String userCurrentLng;

    /**
     * The source point, in the same form of place text plus string coordinates.
     */
    @Expose
    @SerializedName("source_location")
    private String sourceLocation;

    @Expose
    @SerializedName("source_lat")
    private String sourceLat;

    @Expose
    @SerializedName("source_lng")
    private String sourceLng;

    /**
     * The first destination, held the same way as the source.
     */
    @Expose
    @SerializedName("desti_location")
    private String destiLocation;

    @Expose
    @SerializedName("desti_lat")
    private String destiLat;

    @Expose
    @SerializedName("desti_lng")
    private String destiLng;

    /**
     * The second destination, read from keys with a 2 suffix; all three fields stay null when the
     * reply omits them.
     */
    @Expose
    @SerializedName("desti_location2")
    private String destiLocation2;

    @Expose
    @SerializedName("desti_lat2")
    private String destiLat2;

    @Expose
    @SerializedName("desti_lng2")
    private String destiLng2;

    /**
     * Accept, start and end times are kept as the raw strings sent; nothing here parses or orders
     * them.
     */
    @Expose
    @SerializedName("ride_accept_time")
    private String rideAcceptTime;

    @Expose
    @SerializedName("ride_start_time")
    private String rideStartTime;

    @Expose
    @SerializedName("ride_end_time")
    private String rideEndTime;

    /**
     * Ride status is held as the raw string from ride_status, not as a number or enum.
     */
    @Expose
    @SerializedName("ride_status")
    private String rideStatus;

    /**
     * amount and total_amount are separate keys kept as text; nothing in this class computes one
     * from the other.
     */
    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("total_amount")
    private String totalAmount;

    /**
     * The g_ and a_ pairs of distance and time are each held as received, with no unit conversion.
     */
    @Expose
    @SerializedName("g_distance")
    private String gDistance;

    @Expose
    @SerializedName("g_time")
    private String gTime;

    @Expose
    @SerializedName("a_distance")
    private String aDistance;

    @Expose
    @SerializedName("a_time")
    private String aTime;

    /**
     * Promo code, promo amount and voucher are stored unchanged from the reply.
     */
    @Expose
    @SerializedName("promocode")
    private String promocode;

    @Expose
    @SerializedName("promocode_amount")
    private String promocodeAmount;

    @Expose
    @SerializedName("voucher")
    private String voucher;

    /**
     * The payment method as sent in payment_by, with its display name in payment_by_name.
     */
    @Expose
    @SerializedName("payment_by")
    private String paymentBy;

    @Expose
    @SerializedName("payment_by_name")
    private String payment_by_name;

    /**
     * is_send_noti is kept as a string flag, not a boolean.
     */
    @Expose
    @SerializedName("is_send_noti")
    private String isSendNoti;

    /**
     * Creation and update timestamps are raw strings.
     */
    @Expose
    @SerializedName("created_at")
    private String createdAt;

    @Expose
    @SerializedName("updated_at")
    private String updatedAt;

    @Expose
    @SerializedName("booking_id")
    private String bookingId;

    /**
     * rating, map_image and rated are all text values as sent.
     */
    @Expose
    @SerializedName("rating")
    private String rating;

    @Expose
    @SerializedName("map_image")
    private String map_image;

    @Expose
    @SerializedName("rated")
    private String rated;
    /**
     * Carries no Gson annotations; it is false until setImHereFlag is called or a parcel with a
     * nonzero byte is read.
     */
    private boolean imHereFlag;

    /**
     * Rebuilds the object by reading 40 strings and then one byte, in exactly the order
     * writeToParcel writes them. Adding, removing or moving a field on one side without the other
     * shifts every later value. Null strings come back as null, and the final byte maps 0 to false
     * and any other value to true.
     */
    protected BookingData(Parcel in) {
        userName = in.readString();
        userImage = in.readString();
        phone_no = in.readString();
        id = in.readString();
        userId = in.readString();
        driverId = in.readString();
        userCurrentLocation = in.readString();
        userCurrentLat = in.readString();
        userCurrentLng = in.readString();
        sourceLocation = in.readString();
        sourceLat = in.readString();
        sourceLng = in.readString();
        destiLocation = in.readString();
        destiLat = in.readString();
        destiLng = in.readString();
        destiLocation2 = in.readString();
        destiLat2 = in.readString();
        destiLng2 = in.readString();
        rideAcceptTime = in.readString();
        rideStartTime = in.readString();
        rideEndTime = in.readString();
        rideStatus = in.readString();
        amount = in.readString();
        totalAmount = in.readString();
        gDistance = in.readString();
        gTime = in.readString();
        aDistance = in.readString();
        aTime = in.readString();
        promocode = in.readString();
        promocodeAmount = in.readString();
        voucher = in.readString();
        paymentBy = in.readString();
        payment_by_name = in.readString();
        isSendNoti = in.readString();
        createdAt = in.readString();
        updatedAt = in.readString();
        bookingId = in.readString();
        rating = in.readString();
        map_image = in.readString();
        rated = in.readString();
        imHereFlag = in.readByte() != 0;
    }

    /**
     * Writes the fields in the same sequence the Parcel constructor reads them, with imHereFlag
     * last as the byte 1 or 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(userImage);
        dest.writeString(phone_no);
        dest.writeString(id);
        dest.writeString(userId);
        dest.writeString(driverId);
        dest.writeString(userCurrentLocation);
        dest.writeString(userCurrentLat);
        dest.writeString(userCurrentLng);
        dest.writeString(sourceLocation);
        dest.writeString(sourceLat);
        dest.writeString(sourceLng);
        dest.writeString(destiLocation);
        dest.writeString(destiLat);
        dest.writeString(destiLng);
        dest.writeString(destiLocation2);
        dest.writeString(destiLat2);
        dest.writeString(destiLng2);
        dest.writeString(rideAcceptTime);
        dest.writeString(rideStartTime);
        dest.writeString(rideEndTime);
        dest.writeString(rideStatus);
        dest.writeString(amount);
        dest.writeString(totalAmount);
        dest.writeString(gDistance);
        dest.writeString(gTime);
        dest.writeString(aDistance);
        dest.writeString(aTime);
        dest.writeString(promocode);
        dest.writeString(promocodeAmount);
        dest.writeString(voucher);
        dest.writeString(paymentBy);
        dest.writeString(payment_by_name);
        dest.writeString(isSendNoti);
        dest.writeString(createdAt);
        dest.writeString(updatedAt);
        dest.writeString(bookingId);
        dest.writeString(rating);
        dest.writeString(map_image);
        dest.writeString(rated);
        dest.writeByte((byte) (imHereFlag ? 1 : 0));
    }

    /**
     * Returns 0 because no file descriptors are among the contents.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable. createFromParcel hands the parcel to the protected constructor, and
     * newArray returns an array of nulls of the requested size.
     */
    public static final Creator<BookingData> CREATOR = new Creator<BookingData>() {
        @Override
        public BookingData createFromParcel(Parcel in) {
            return new BookingData(in);
        }

        @Override
        public BookingData[] newArray(int size) {
            return new BookingData[size];
        }
    };

    /**
     * The accessors below return and replace the stored strings as they are, with no parsing,
     * trimming or null checks.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDriverId() {
        return driverId;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public String getUserCurrentLocation() {
        return userCurrentLocation;
    }

    public void setUserCurrentLocation(String userCurrentLocation) {
        this.userCurrentLocation = userCurrentLocation;
    }

    public String getUserCurrentLat() {
        return userCurrentLat;
    }

    public void setUserCurrentLat(String userCurrentLat) {
        this.userCurrentLat = userCurrentLat;
    }

    public String getUserCurrentLng() {
        return userCurrentLng;
    }

    public void setUserCurrentLng(String userCurrentLng) {
        this.userCurrentLng = userCurrentLng;
    }

    public String getSourceLocation() {
        return sourceLocation;
    }

    public void setSourceLocation(String sourceLocation) {
        this.sourceLocation = sourceLocation;
    }

    public String getSourceLat() {
        return sourceLat;
    }

    public void setSourceLat(String sourceLat) {
        this.sourceLat = sourceLat;
    }

    public String getSourceLng() {
        return sourceLng;
    }

    public void setSourceLng(String sourceLng) {
        this.sourceLng = sourceLng;
    }

    public String getDestiLocation() {
        return destiLocation;
    }

    public void setDestiLocation(String destiLocation) {
        this.destiLocation = destiLocation;
    }

    public String getDestiLat() {
        return destiLat;
    }

    public void setDestiLat(String destiLat) {
        this.destiLat = destiLat;
    }

    public String getDestiLng() {
        return destiLng;
    }

    public void setDestiLng(String destiLng) {
        this.destiLng = destiLng;
    }

    public String getRideAcceptTime() {
        return rideAcceptTime;
    }

    public void setRideAcceptTime(String rideAcceptTime) {
        this.rideAcceptTime = rideAcceptTime;
    }

    public String getRideStartTime() {
        return rideStartTime;
    }

    public void setRideStartTime(String rideStartTime) {
        this.rideStartTime = rideStartTime;
    }

    public String getRideEndTime() {
        return rideEndTime;
    }

    public void setRideEndTime(String rideEndTime) {
        this.rideEndTime = rideEndTime;
    }

    public String getRideStatus() {
        return rideStatus;
    }

    public void setRideStatus(String rideStatus) {
        this.rideStatus = rideStatus;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    /**
     * Returns the g_distance text unchanged; callers convert it themselves.
     */
    public String getgDistance() {
        return gDistance;
    }

    public void setgDistance(String gDistance) {
        this.gDistance = gDistance;
    }

    public String getgTime() {
        return gTime;
    }

    public void setgTime(String gTime) {
        this.gTime = gTime;
    }

    public String getaDistance() {
        return aDistance;
    }

    public void setaDistance(String aDistance) {
        this.aDistance = aDistance;
    }

    public String getaTime() {
        return aTime;
    }

    public void setaTime(String aTime) {
        this.aTime = aTime;
    }

    public String getPromocode() {
        return promocode;
    }

    public void setPromocode(String promocode) {
        this.promocode = promocode;
    }

    public String getPromocodeAmount() {
        return promocodeAmount;
    }

    public void setPromocodeAmount(String promocodeAmount) {
        this.promocodeAmount = promocodeAmount;
    }

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getPaymentBy() {
        return paymentBy;
    }

    public void setPaymentBy(String paymentBy) {
        this.paymentBy = paymentBy;
    }

    public String getIsSendNoti() {
        return isSendNoti;
    }

    public void setIsSendNoti(String isSendNoti) {
        this.isSendNoti = isSendNoti;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public String getRating() {
        return rating;
    }

    public String getMap_image() {
        return map_image;
    }

    public void setMap_image(String map_image) {
        this.map_image = map_image;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRated() {
        return rated;
    }

    public void setRated(String rated) {
        this.rated = rated;
    }

    /**
     * Holds whatever the last setter call or parcel read left; the parcel keeps its value across
     * the round trip.
     */
    public boolean isImHereFlag() {
        return imHereFlag;
    }

    public void setImHereFlag(boolean imHereFlag) {
        this.imHereFlag = imHereFlag;
    }

    /**
     * Second-destination accessors; each returns null when the reply left out desti_location2 and
     * its coordinates.
     */
    public String getDestiLocation2() {
        return destiLocation2;
    }

    public void setDestiLocation2(String destiLocation2) {
        this.destiLocation2 = destiLocation2;
    }

    public String getDestiLat2() {
        return destiLat2;
    }

    public void setDestiLat2(String destiLat2) {
        this.destiLat2 = destiLat2;
    }

    public String getDestiLng2() {
        return destiLng2;
    }

    public void setDestiLng2(String destiLng2) {
        this.destiLng2 = destiLng2;
    }
    /**
     * getPaymentByName and setPayment_by_name both act on the payment_by_name field.
     */
    public String getPaymentByName(){
        return payment_by_name;
    }
    public void setPayment_by_name(String payment_by_name) {
        this.payment_by_name = payment_by_name;
    }
}
