package com.alipay.mobile.commonui.widget.hgridview;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Parcelable creator that rebuilds CirclePageIndicator.SavedState from a parcel and allocates
 * typed arrays of it.
 */
final class SavedStateCreator
  implements Parcelable.Creator
{
  SavedStateCreator()
  {
    // Never runs; only keeps a reference to ClassVerifier
    if (Boolean.FALSE)
      Log.v("hackbyte ", ClassVerifier.class.toString());
  }

  @Override
  public final Object createFromParcel(Parcel paramParcel)
  {
    return readState(paramParcel);
  }

  @Override
  public final Object[] newArray(int paramInt)
  {
    return newStateArray(paramInt);
  }

  private static CirclePageIndicator.SavedState readState(Parcel paramParcel)
  {
    // The (byte) 0 argument only picks the constructor overload that takes a Parcel and a byte.
    return new CirclePageIndicator.SavedState(paramParcel, (byte) 0);
  }

  private static CirclePageIndicator.SavedState[] newStateArray(int paramInt)
  {
    return new CirclePageIndicator.SavedState[paramInt];
  }
}
