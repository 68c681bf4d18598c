/*
 * Maps the numeric sound ids used by the game to raw audio resources. Each constant also builds
 * its own MediaPlayer when the enum is first loaded, using JavaNative.context, so the enum must
 * not be touched before MainActivity sets that context. getEnum resolves an id by a linear scan of
 * values().
 */
package com.my.app;

import android.media.MediaPlayer;

import com.nordavo.thebikeandbullets.R;

public enum PlaySound {

	MOTORCYCLE(1001,R.raw.bike_running),
	BIKE_BULLET_SHOOT(1003,R.raw.bike_bullet_shoot),
	BIKE_DESTROY(1004,R.raw.bike_destroy),  
	LIFE_PICKUP_SOUND(1005,R.raw.life_pickup_sound),
	BULLET_COLLIDE(1006,R.raw.bullet_collide),
	ENEMY_BULLET_SHOOT(1007,R.raw.enemy_bullet_shoot),
	ENEMY_DESTROY(1008,R.raw.enemy_destroy),
	SPEED_PICKUP_SOUND(1009,R.raw.speed_pickup_sound),
	MISSILE_FALL_EXPLOSION(1010,R.raw.missile_fall_explosion),
	LASER_BEAM_BUTTON(1011,R.raw.laserbeam_button),
	BIG_BULLET_HIT_SOMETHING(1012,R.raw.big_bullet_hit_something),
	BIG_BULLET_SHOOT(1013,R.raw.big_bullet_shoot),
	ENEMY_BULLET_HIT_BIKE(1014,R.raw.enemy_bullet_hit_bike),
	LEVEL_COMPLETE(1015,R.raw.level_complete),
	OBSTACLE_DESTROY(1016,R.raw.obstacle_destroy),
	BB_PICKUP(1002,R.raw.bb_pickup_sound),;


	MediaPlayer mediaPlayer;
	int soundId;
	int resourceId;

	private PlaySound(int id,int resInt) {
		soundId = id;
		resourceId = resInt;
		// After stopAndRelease this player is finished, and playMusic cannot use it again.
		mediaPlayer = MediaPlayer.create(JavaNative.context,resourceId);
	}

	public void playMusic() {
		mediaPlayer.start();
	}

	public void playMusicInLoop() {
		mediaPlayer.setLooping(true);
		playMusic();
	}

	public void stopAndRelease() {
		mediaPlayer.stop();
		mediaPlayer.release();
	}

	public int getSoundId() {
		return soundId;
	}

	public MediaPlayer getMediaPlayer() {
		return mediaPlayer;
	}
	
	public static PlaySound getEnum(int soundId) {
		
		for(PlaySound beat : PlaySound.values()) {
			if(beat.getSoundId() == soundId) {
				return beat;
			}
		}
		// An id that no constant carries yields null.
		return null;

	}
}
