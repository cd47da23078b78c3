/*
 * Talks to a game server over HTTP GET and keeps the server's answers in public fields that later
 * requests reuse. Each public operation builds its URL from a template and current fields, fetches
 * it with WebClient.DownloadString, and swallows failures, leaving a default such as -1, false or
 * "". Fields link the calls: Register sends Uid and sets DeviceId, and Login sends DeviceId and
 * sets PlayerId. The room calls send PlayerId or RequestId and set RoomId, and the later calls
 * send RoomId.
 */
package helpers;

import java.util.Date;

public class Client {
    public int PlayerId;
    public int RequestId;
    public boolean Connected;
    public int Status;
    public String DeviceId;
    public String Uid;
    public String Unique;
    public int Jugados;
    public boolean IsHost;
    public int Ganados;
    public int OtherId;
    public int RoomId;
    public boolean FreeRoom;
    public boolean PlayerExists;
    public String CurrentGame;
    private String Jugada;

    public boolean LoggedIn;

    private String DEFAULT_BASE_URL = "http://truco.example/";

    private String PLATFORM = "Android";
    private String REG_URL = "Home/RegisterDevice?Platform=%s&Uid=%s&rand=%s";
    private String LOGIN_URL = "Home/Login?DeviceId=%s&rand=%s";
    private String CHECK_ROOM_URL = "Home/CheckFreeRoom?RequestId=%s&PlayerId=%s&rand=%s";
    private String CHECK_PLAYER_EXISTS_URL = "Home/CheckPlayerExists?&PlayerId=%s&rand=%s";
    private String CREATE_ROOM_URL = "Home/CreateFreeRoom?HostId=%s&RequestId=%s&rand=%s";
    private String CLOSE_ROOM_URL = "Home/CloseRoom?PlayerId=%s&RoomId=%s&rand=%s";
    private String CONNECT_ROOM_URL = "Home/ConnectRoom?RoomId=%s&GuestId=%s&rand=%s";
    private String CHECK_OPPONENT_URL = "Home/CheckOpponent?RoomId=%s&PlayerId=%s&rand=%s";
    private String GET_CURRENT_GAME_URL = "Home/GetCurrentGame?RoomId=%s&rand=%s";
    private String SEND_JUGADA_URL = "Home/MakePlay?RoomId=%s&Jugada=%s&rand=%s";
    private String ABANDONAR_PARTIDA_URL = "Home/LeaveRoom?RoomId=%s&PlayerId=%s&rand=%s";
    /**
     * The base URL that every request template is appended to; Ping may replace it.
     */
    private String URL;


    /**
     * A null Url selects the built-in default base URL.
     */
    public Client(String platform, String Url) {
        PLATFORM = platform;
        if (Url != null)
            URL = Url;
        else
            URL = DEFAULT_BASE_URL;
    }


    /**
     * Each URI builder passes its values to StringFormat.format in the order of the template's %s
     * slots. The last value is the current time in milliseconds as rand, so repeated requests get
     * different URLs.
     */
    private String REG_URI() {
        Date d = new Date();
        return StringFormat.format(URL + REG_URL, new String[]{PLATFORM, Uid, String.valueOf(d.getTime())});
    }

    private String LOGIN_URI() {
        Date d = new Date();
        return StringFormat.format(URL + LOGIN_URL, new String[]{DeviceId, String.valueOf(d.getTime())});
    }

    private String CHECK_PLAYER_EXISTS_URI() {
        Date d = new Date();
        return StringFormat.format(URL + CHECK_PLAYER_EXISTS_URL, new String[]{String.valueOf(RequestId), String.valueOf(d.getTime())});
    }

    private String CHECK_ROOM_URI() {
        Date d = new Date();
        return StringFormat.format(URL + CHECK_ROOM_URL, new String[]{String.valueOf(RequestId), String.valueOf(PlayerId), String.valueOf(d.getTime())});
    }

    private String CLOSE_ROOM_URI() {
        Date d = new Date();
        return StringFormat.format(URL + CLOSE_ROOM_URL, new String[]{String.valueOf(PlayerId), String.valueOf(RoomId), String.valueOf(d.getTime())});
    }

    private String CREATE_ROOM_URI() {
        Date d = new Date();
        return StringFormat.format(URL + CREATE_ROOM_URL, new String[]{String.valueOf(PlayerId), String.valueOf(RequestId), String.valueOf(d.getTime())});
    }

    private String CONNECT_ROOM_URI() {
        Date d = new Date();
        return StringFormat.format(URL + CONNECT_ROOM_URL, new String[]{String.valueOf(RoomId), String.valueOf(PlayerId), String.valueOf(d.getTime())});
    }

    private String CHECK_OPPONENT_URI() {
        Date d = new Date();
        return StringFormat.format(URL + CHECK_OPPONENT_URL, new String[]{String.valueOf(RoomId), String.valueOf(PlayerId), String.valueOf(d.getTime())});
    }

    private String GET_CURRENT_GAME_URI() {
        // The long time is cast to int before the remainder, so n can be negative; adding 1000
        // maps it into 0 to 999, so that -250 becomes 750.
        int n = ((int) new Date().getTime() % 1000);
        int  i = n < 0 ? (n + 1000) : n;
        return StringFormat.format(URL + GET_CURRENT_GAME_URL, new String[]{String.valueOf(RoomId), String.valueOf(i)});
    }

    private String SEND_JUGADA_URI() {
        int n = ((int) new Date().getTime() % 1000);
        int  i = n < 0 ? (n + 1000) : n;
        return StringFormat.format(URL + SEND_JUGADA_URL, new String[]{String.valueOf(RoomId), Jugada, String.valueOf(i)});
    }

    private String ABANDONAR_PARTIDA_URI() {
        Date d = new Date();
        return StringFormat.format(URL + ABANDONAR_PARTIDA_URL, new String[]{String.valueOf(RoomId), String.valueOf(PlayerId), String.valueOf(d.getTime())});
    }

    /**
     * The host reports PlayerId; otherwise the result is OtherId, the id ConnectRoom stored from
     * the server.
     */
    public int GetLocalPlayerId() {
        return IsHost ? PlayerId : OtherId;
    }

    /**
     * Status becomes Online for any non-null reply, Error for null and NoConnectionToServer for
     * other exceptions.
     */
    public void Ping() {
        WebClient wc = new WebClient();
        try {
            String res = wc.DownloadString(URL);
            Status = ServerStatus.Error;
            if (res != null) Status = ServerStatus.Online;
        } catch (InstantiationException ine) {
            URL = ine.getMessage() + "/";
            Ping();
        } catch (Exception ex) {
            Status = ServerStatus.NoConnectionToServer;
        }
    }

    public void Register() {
        WebClient wc = new WebClient();
        String res = null;
        try {
            res = wc.DownloadString(REG_URI());
        } catch (Exception ex) {
        }
        // A failed request leaves DeviceId empty, never null.
        DeviceId = "";
        if (res != null) {
            DeviceId = res;
        }
    }

    public void CheckPlayer() {
        WebClient wc = new WebClient();
        String res = null;
        try {
            res = wc.DownloadString(CHECK_PLAYER_EXISTS_URI());
        } catch (Exception ex) {
        }
        PlayerExists = false;
        if (res != null) {
            // Only the exact texts "true" and "True" count as existing.
            PlayerExists = res.equals("true") || res.equals("True");
        }
    }

    public void Login() {
        WebClient wc = new WebClient();
        String res = null;
        try {
            res = wc.DownloadString(LOGIN_URI());
        } catch (Exception ex) {
        }
        LoggedIn = false;
        if (res != null) {
            // The reply is id+played+won+unique, so "12+5+3+x" sets PlayerId 12, Jugados 5,
            // Ganados 3 and Unique "x". An empty or non-positive id leaves LoggedIn false and the
            // other fields unchanged.
            String[] parts = StringSplit.Split(res, "+");
            int id = 0;
            if (parts.length > 0) {
                if (parts[0] != null && !parts[0].equals(""))
                    id = Integer.parseInt(parts[0]);
            }
            if (id > 0) {
                LoggedIn = true;
                PlayerId = id;
                Jugados = Integer.parseInt(parts[1]);
                Ganados = Integer.parseInt(parts[2]);
                Unique = parts[3];
            }
        }
    }

    public void CheckRoom() {
        WebClient wc = new WebClient();
        String res = null;
        try {
            res = wc.DownloadString(CHECK_ROOM_URI());
        } catch (Exception ex) {
        }
        // Both are reset before parsing, so a failed request or "-1" reads as no free room; a
        // non-numeric reply throws NumberFormatException out of this method.
        FreeRoom = false;
        RoomId = -1;
        if (res != null && !res.equals("")) {
            int id = Integer.parseInt(res);
            if (id != -1) {
                FreeRoom = true;
                RoomId = id;
            }
        }
    }

    public void CreateRoom() {
        WebClient wc = new WebClient();
        String res = null;
        try {
            res = wc.DownloadString(CREATE_ROOM_URI());
        } catch (Exception ex) {
        }
        // Connected and IsHost are set only on success; a failure resets RoomId alone.
        RoomId = -1;
        if (res != null && !res.equals("")) {
            int id = Integer.parseInt(res);
            if (id != -1) {
                Connected = true;
                RoomId = id;
                IsHost = true;
            }
        }
    }

    public void CloseRoom() {
        WebClient wc = new WebClient();
        try {
            wc.DownloadString(CLOSE_ROOM_URI());
            // RoomId resets only when the request does not throw.
            RoomId = -1;
        } catch (Exception ex) {
        }
    }

    public void ConnectRoom() {
        WebClient wc = new WebClient();
        String res = null;
        try {
            res = wc.DownloadString(CONNECT_ROOM_URI());
        } catch (Exception ex) {
        }
        RoomId = -1;
        Connected = false;
        // The reply is two ids joined by "-", so "7-42" gives RoomId 7 and OtherId 42; a plain
        // "-1" is rejected before splitting.
        if (res != null && !res.equals("") && !res.equals("-1")) {
            String[] parts = StringSplit.Split(res, "-");
            int ot = Integer.parseInt(parts[1]);
            int id = Integer.parseInt(parts[0]);
            if (id != -1) {
                Connected = true;
                RoomId = id;
                IsHost = false;
                OtherId = ot;
            }
        }
    }

    public void CheckOpponent() {
        WebClient wc = new WebClient();
        String res = null;
        try {
            res = wc.DownloadString(CHECK_OPPONENT_URI());
        } catch (Exception ex) {
        }
        // OtherId stays -1 until the server returns an id other than -1.
        OtherId = -1;
        if (res != null && !res.equals("")) {
            int id = Integer.parseInt(res);
            if (id != -1) {
                OtherId = id;
            }
        }
    }

    public void GetCurrentGame() {
        WebClient wc = new WebClient();
        String res = null;
        try {
            res = wc.DownloadString(GET_CURRENT_GAME_URI());
        } catch (Exception ex) {
        }
        // CurrentGame holds the server's raw reply, or "" when the request fails.
        CurrentGame = "";
        if (res != null) {
            CurrentGame = res;
        }
    }

    public void EnviarJugada(String jugada) {
        WebClient wc = new WebClient();
        String res = null;

        try {
            // Stored in a field because SEND_JUGADA_URI reads Jugada instead of taking a
            // parameter.
            Jugada = jugada;
            res = wc.DownloadString(SEND_JUGADA_URI());
        } catch (Exception ex) {
        }

        // The reply to a play replaces CurrentGame, just as GetCurrentGame does.
        CurrentGame = "";
        if (res != null) {
            CurrentGame = res;
        }
    }

    /**
     * Sends the leave request; the reply and any failure are ignored, and no field changes.
     */
    public void AbandonarPartida() {
        WebClient wc = new WebClient();
        try {
            wc.DownloadString(ABANDONAR_PARTIDA_URI());
        } catch (Exception ex) {
        }
    }

}
