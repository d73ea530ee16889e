/*
 * Base class for Binder proxies. A subclass fills a parcel from obtainRequestParcel, which already
 * carries the descriptor as its interface token, and then passes it to transact, which sends it as
 * FIRST_CALL_TRANSACTION and returns the reply.
 */
package ipc.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Common code for all Binder proxy objects.
 * 所有Binder proxy对象的通用代码
 */
public class BinderProxy implements IInterface {

    private final IBinder mRemote;
    private final String mDescriptor;

    protected BinderProxy(IBinder remote, String descriptor) {
        mRemote = remote;
        mDescriptor = descriptor;
    }

    @Override
    public final IBinder asBinder() {
        return mRemote;
    }

    protected final Parcel obtainRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(mDescriptor);
        return parcel;
    }

    /**
     * The request parcel is recycled in every case, so the caller must not use it afterwards. On
     * success the caller owns the returned reply, and a RuntimeException recycles the reply before
     * it is rethrown.
     */
    protected final Parcel transact(Parcel parcel) throws RemoteException {
		Parcel reply = Parcel.obtain();
		try {
			mRemote.transact(IBinder.FIRST_CALL_TRANSACTION, parcel, reply, 0);
			reply.readException();
		} catch (RuntimeException e) {
			reply.recycle();
			throw e;
		} finally {
			parcel.recycle();
		}
		return reply;
    }
}
