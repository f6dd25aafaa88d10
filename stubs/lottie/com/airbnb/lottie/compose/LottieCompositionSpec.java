// Stand-in for com.airbnb.android:lottie-compose (an AAR): where an animation is loaded from. RawRes
// keeps the boxImpl/constructorImpl pair that compiled callers of the library's value class use.
package com.airbnb.lottie.compose;

public interface LottieCompositionSpec {
    final class RawRes implements LottieCompositionSpec {
        private final int resId;

        public RawRes(int resId) {
            this.resId = resId;
        }

        public int getResId() {
            return resId;
        }

        public static int constructorImpl(int resId) {
            return resId;
        }

        public static RawRes boxImpl(int resId) {
            return new RawRes(resId);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof RawRes && ((RawRes) o).resId == resId;
        }

        @Override
        public int hashCode() {
            return resId;
        }
    }
}
