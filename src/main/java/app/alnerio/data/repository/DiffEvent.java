/*
 * Package-private marker interface with two nested event forms: Package carries a name with any
 * JSON element, and Repo carries a whole JSON object.
 */
package app.alnerio.data.repository;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

interface DiffEvent {
    
    final class Package implements DiffEvent {
        public final String name;
        public final JsonElement value;
        
        public Package(String name, JsonElement value) {
            this.name = name;
            this.value = value;
        }
    }
    
    final class Repo implements DiffEvent {
        public final JsonObject repo;
        
        public Repo(JsonObject repo) {
            this.repo = repo;
        }
    }
}
