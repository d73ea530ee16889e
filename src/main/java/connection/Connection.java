package connection;

import android.util.Pair;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net.message.Envelope;
import app.net.message.NetworkMonitor;
import app.net.message.Payload;
import broadcast.BroadcastParams;
import frame.Frame;
import io.reactivex.Observable;
import session.Session;

/**
 * One discovery over a UDP socket: sends every packet of the target in each round, the rounds
 * interval ms apart, and takes answers until endWaitTimeout ms after the last round. An answer is
 * paired with its request by key and decoded by that request's codec; after each decoded answer the
 * session's answers so far are emitted. Disposing closes the socket.
 */
public class Connection {

    private static final int MAX_DATAGRAM = 65507;

    private final BroadcastParams target;
    private final Session session;

    public Connection(BroadcastParams target, Session session) {
        this.target = target;
        this.session = session;
    }

    public Observable<List<Payload>> connect(NetworkMonitor.NetworkCallbackListener socketFactory) {
        return Observable.create(emitter -> {
            DatagramSocket socket = new DatagramSocket();
            emitter.setCancellable(socket::close);
            try {
                socket.setBroadcast(target.isBroadcast());
                socketFactory.prepare(socket).blockingAwait();
                session.clear();
                Map<String, Envelope<?>> requests = new HashMap<>();
                List<DatagramPacket> datagrams = new ArrayList<>();
                for (Envelope<?> envelope : target.getPackets()) {
                    Pair<String, byte[]> request = envelope.encode(false);
                    requests.put(request.first, envelope);
                    datagrams.add(new DatagramPacket(request.second, request.second.length, envelope.getAddress()));
                }
                byte[] buffer = new byte[MAX_DATAGRAM];
                for (int round = 0; round < target.getCount() && !emitter.isDisposed(); round++) {
                    for (DatagramPacket datagram : datagrams) {
                        socket.send(datagram);
                    }
                    int wait = round == target.getCount() - 1 ? target.getEndWaitTimeout() : target.getInterval();
                    long deadline = System.currentTimeMillis() + wait;
                    for (long left = wait; left > 0 && !emitter.isDisposed(); left = deadline - System.currentTimeMillis()) {
                        socket.setSoTimeout((int) left);
                        DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                        try {
                            socket.receive(answer);
                        } catch (SocketTimeoutException e) {
                            break;
                        }
                        Frame frame = Frame.parse(answer.getData(), answer.getLength());
                        Envelope<?> request = frame == null ? null : requests.get(String.valueOf(frame.getKey()) + (int) frame.getVersion());
                        Payload payload = request == null ? null : decode(request, frame.getPayload());
                        if (payload != null) {
                            emitter.onNext(session.add(payload));
                        }
                    }
                }
                emitter.onComplete();
            } catch (Exception e) {
                emitter.tryOnError(e);
            } finally {
                socket.close();
            }
        });
    }

    /**
     * An answer its codec can't read counts as no answer.
     */
    private static Payload decode(Envelope<?> request, byte[] payload) {
        try {
            return request.decode(payload);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
