/*
 * Holds a list of rooms, and rooms() hands back that same list reference with no copy made.
 */
package com.solvovex.android.serverapi.response;

import com.solvovex.android.home.model.Room;

import java.util.List;

public class RoomsResponse {

    private List<Room> rooms;

    public RoomsResponse(List<Room> rooms) {
        this.rooms = rooms;
    }

    public List<Room> rooms() {
        return this.rooms;
    }
}
