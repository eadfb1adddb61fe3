/*
 * Receives remote method invocations for a NodeEventCallbackService object and runs the matching
 * one of three void methods, each taking a single long. dispatch turns either a method hash or an
 * operation number into an index from 0 to 2. It then reads the long argument from the call's
 * input stream, invokes the method on the target, and opens the result stream to signal a normal
 * return. The static operations table lists the methods in that same index order.
 */
package moos.utils;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class NodeEventCallbackService_Skel implements Skeleton {
    /**
     * Entry i describes the method that dispatch runs for operation number i, so reordering this
     * array changes which method a number reaches.
     */
    private static final Operation[] operations;

    /**
     * Checked only when the caller sends a non-negative operation number; a caller whose interface
     * hash differs gets a SkeletonMismatchException.
     */
    private static final long interfaceHash = 5483625569947480187L;

    public void dispatch(Remote remote, RemoteCall call, int opnum, long hash) throws Exception {
        long isiId;
        // A negative operation number means the caller sent a method hash instead
        if (opnum < 0) {
            // Each known method hash selects a fixed index; for example this hash yields opnum 0,
            // which runs serviceChanged.
            if (hash == -884473228059581994L) {
                opnum = 0;
            } else if (hash == 4194528161168890655L) {
                opnum = 1;
            } else {
                if (hash != 3814553774009250218L) {
                    throw new UnmarshalException("invalid method hash");
                }

                opnum = 2;
            }
        } else {
            if (hash != interfaceHash) {
                throw new SkeletonMismatchException("interface hash mismatch");
            }

        }

        // A remote object that does not implement NodeEventCallbackService fails here with a
        // ClassCastException.
        NodeEventCallbackService service = (NodeEventCallbackService) remote;
        switch (opnum) {
            case 0:
                try {
                    ObjectInput input = call.getInputStream();
                    isiId = input.readLong();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // Releasing in finally frees the input stream even when reading the long
                    // fails, and always before the service method runs.
                    call.releaseInputStream();
                }

                service.serviceChanged(isiId);

                try {
                    // The methods return void, so nothing is written; passing true marks the call
                    // as a normal return.
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 1:
                try {
                    ObjectInput input = call.getInputStream();
                    isiId = input.readLong();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                service.serviceStarted(isiId);

                try {
                    call.getResultStream(true);
                    return;
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            case 2:
                try {
                    ObjectInput input = call.getInputStream();
                    isiId = input.readLong();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    call.releaseInputStream();
                }

                service.serviceTerminated(isiId);

                try {
                    call.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;
            default:
                // Reached for operation numbers above 2, since hash lookups only ever produce 0 to
                // 2.
                throw new UnmarshalException("invalid method number");
        }

    }

    public Operation[] getOperations() {
        // Returns a copy, so a caller that changes the returned array does not alter the shared
        // static table.
        return operations.clone();
    }

    static {
        operations = new Operation[]{new Operation("void serviceChanged(long)"), new Operation("void serviceStarted(long)"), new Operation("void serviceTerminated(long)")};
    }
}
