// Stand-in for the VPN core (see README "Stand-ins"): what a bound connection may ask of the service.
package vpn.core.service;

import android.os.RemoteException;

public interface IVpnService {
    int getState() throws RemoteException;

    void registerCallback(VpnConnection.Callback callback) throws RemoteException;

    void unregisterCallback(VpnConnection.Callback callback) throws RemoteException;

    void stopListeningForBandwidth(VpnConnection.Callback callback) throws RemoteException;
}
