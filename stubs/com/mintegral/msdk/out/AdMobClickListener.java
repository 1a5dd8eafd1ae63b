// Stand-in for Mintegral's ad click listener type (outside code): the callers only pass it along.
package com.mintegral.msdk.out;

public interface AdMobClickListener {
}
