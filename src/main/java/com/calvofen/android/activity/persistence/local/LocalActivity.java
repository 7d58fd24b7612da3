/*
 * A ride record that is Java-serialized twice over: ActivityBiz writes it to an SQLite blob with
 * ObjectOutputStream, and the Parcelable side writes the same serialized object into a Parcel and
 * casts it back in CREATOR. Every field but the title is fixed at construction, and the getters
 * only return the stored values. A changed title stays in memory until the object is stored again.
 */
package com.calvofen.android.activity.persistence.local;

import android.os.Parcel;
import android.os.Parcelable;

import com.calvofen.persistence.PersistantObject;

/**
 * A ride kept on this device (ActivityBiz stores it in SQLite), parcelled in serialized form.
 * Distances are in metres, times in epoch milliseconds, the elapsed time in seconds, speeds in km/h.
 */
public class LocalActivity implements PersistantObject, Parcelable {

    /**
     * Stored rows are read back with ObjectInputStream, so changing this value or the fields in a
     * way serialization cannot match makes old rows fail to load, and getLocalActivity reports
     * that as a BusinessException.
     */
    private static final long serialVersionUID = 2913418720613722151L;

    public static final Parcelable.Creator<LocalActivity> CREATOR =
            new Parcelable.Creator<LocalActivity>() {

        @Override
        public LocalActivity createFromParcel(final Parcel in) {
            // The cast holds because writeToParcel writes this very object; a parcel written any
            // other way would fail here with a ClassCastException.
            return (LocalActivity) in.readSerializable();
        }

        @Override
        public LocalActivity[] newArray(final int size) {
            return new LocalActivity[size];
        }
    };

    /**
     * The key of the SQLite row, and the object id that saveActivity gives the ride's cloud copy.
     */
    private final String id;
    private final String userId;
    /**
     * The title is the only field that can change; setTitle alters only this object, so the stored
     * bytes keep the old title until updateActivity writes the object again.
     */
    private String title;
    private final long startTime;
    private final long finishTime;
    private final double totalDistance;
    /**
     * Seconds, kept as a double; saveActivity truncates it to a long for the cloud copy, so 3599.9
     * is stored as 3599.
     */
    private final double totalElapsedTime;
    private final double totalCalorie;
    private final double maxVelocity;
    /**
     * getActivity and getSportActivity both pass 0 here, and getActivity also passes 0 for the
     * maximum speed, uphill distance and climb, so a 0 can mean "not known" rather than a measured
     * value.
     */
    private final double maxAltitude;
    private final double totalUphillDistance;
    private final double totalRisenAltitude;

    /**
     * All twelve arguments are positional, and nine of them are numbers of the same kind, so a
     * swap of two of them compiles without error; callers must keep this exact order.
     */
    public LocalActivity(final String id, final String userId, final String title,
            final long startTime, final long finishTime, final double totalDistance,
            final double totalElapsedTime, final double totalCalorie, final double maxVelocity,
            final double maxAltitude, final double totalUphillDistance,
            final double totalRisenAltitude) {
        this.id = id;
        this.userId = userId;
        this.title = title;
        this.startTime = startTime;
        this.finishTime = finishTime;
        this.totalDistance = totalDistance;
        this.totalElapsedTime = totalElapsedTime;
        this.totalCalorie = totalCalorie;
        this.maxVelocity = maxVelocity;
        this.maxAltitude = maxAltitude;
        this.totalUphillDistance = totalUphillDistance;
        this.totalRisenAltitude = totalRisenAltitude;
    }

    @Override
    public String getId() {
        return this.id;
    }

    public String getUserId() {
        return this.userId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public long getFinishTime() {
        return this.finishTime;
    }

    public double getTotalDistance() {
        return this.totalDistance;
    }

    public double getTotalElapsedTime() {
        return this.totalElapsedTime;
    }

    public double getTotalCalorie() {
        return this.totalCalorie;
    }

    public double getMaxVelocity() {
        return this.maxVelocity;
    }

    public double getMaxAltitude() {
        return this.maxAltitude;
    }

    public double getTotalUphillDistance() {
        return this.totalUphillDistance;
    }

    public double getTotalRisenAltitude() {
        return this.totalRisenAltitude;
    }

    @Override
    public int describeContents() {
        // 0 because the parcel carries only serialized bytes and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        // The whole object goes in as one Serializable, so the title and every figure travel
        // together, at the cost of Java serialization.
        out.writeSerializable(this);
    }
}
