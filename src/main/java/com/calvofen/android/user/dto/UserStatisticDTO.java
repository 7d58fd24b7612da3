/*
 * Holds figures a loader has already summed: four arrays of five slots and two speeds. The getters
 * read fixed slots and cast the count and time slots to long. Each array must have at least five
 * slots, or a getter throws ArrayIndexOutOfBoundsException. The arrays are kept as passed in, so
 * later writes to them by the caller change what the getters return.
 */
package com.calvofen.android.user.dto;

/**
 * A user's riding figures. The week's, the month's and the all-time sums and the all-time bests
 * each hold: count, distance (m), time (s), calories, uphill distance (m). Speeds are in km/h.
 */
public class UserStatisticDTO {

    /**
     * Slots: 0 count, 1 distance, 2 time, 3 calories, 4 uphill distance.
     */
    private final double[] weekly;
    private final double[] monthly;
    private final double[] total;
    /**
     * Holds bests of single rides, so slot 0 is 1 once there is any ride and 0 with none.
     */
    private final double[] max;
    private final double totalAverageVelocity;
    private final double totalMaxVelocity;

    public UserStatisticDTO(final double[] weekly, final double[] monthly, final double[] total,
            final double[] max, final double totalAverageVelocity, final double totalMaxVelocity) {
        this.weekly = weekly;
        this.monthly = monthly;
        this.total = total;
        this.max = max;
        this.totalAverageVelocity = totalAverageVelocity;
        this.totalMaxVelocity = totalMaxVelocity;
    }

    public long getWeeklyActivityCount() {
        // The long cast drops any fraction: a slot value of 3.0 gives 3.
        return (long) this.weekly[0];
    }

    public double getWeeklyDistance() {
        return this.weekly[1];
    }

    public long getWeeklyElapsedTime() {
        // Fractional seconds are dropped: 5400.9 gives 5400.
        return (long) this.weekly[2];
    }

    public double getWeeklyCalories() {
        return this.weekly[3];
    }

    public double getWeeklyRisenDistance() {
        return this.weekly[4];
    }

    public long getMonthlyActivityCount() {
        return (long) this.monthly[0];
    }

    public double getMonthlyDistance() {
        return this.monthly[1];
    }

    public long getMonthlyElapsedTime() {
        return (long) this.monthly[2];
    }

    public double getMonthlyCalories() {
        return this.monthly[3];
    }

    public double getMonthlyRisenDistance() {
        return this.monthly[4];
    }

    public long getTotalActivityCount() {
        return (long) this.total[0];
    }

    public double getTotalDistance() {
        return this.total[1];
    }

    /**
     * Total distance over total time times 3.6: 36000 m in 3600 s gives 36 km/h.
     */
    public double getTotalAverageVelocity() {
        return this.totalAverageVelocity;
    }

    public double getTotalMaxVelocity() {
        return this.totalMaxVelocity;
    }

    /**
     * The longest single ride, not a sum.
     */
    public double getTotalMaxDistance() {
        return this.max[1];
    }

    public long getTotalMaxElapsedTime() {
        return (long) this.max[2];
    }

    public double getTotalMaxCalories() {
        return this.max[3];
    }
}
