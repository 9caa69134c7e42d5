-- The app's database APS on SQL Server: the tables and columns that the app's SQL names.
-- ABSENSI's Tanggal and Jam are filled from one 'yyyy-MM-dd HH:mm:ss' text, as SQL Server takes it.

CREATE TABLE Cabang (
    IDCabang NVARCHAR(20) PRIMARY KEY,
    Koordinat NVARCHAR(500),           -- lat,long|lat,long
    Jarak NVARCHAR(100),               -- metres|metres
    GMT NVARCHAR(10)                   -- WIB, WITA or WIT
);

CREATE TABLE Kontrak (
    NoKontrak NVARCHAR(50) PRIMARY KEY,
    Pekerjaan NVARCHAR(200)
);

CREATE TABLE PEGAWAI (
    NIK NVARCHAR(20) PRIMARY KEY,
    Nama NVARCHAR(100),
    Project NVARCHAR(50),              -- Kontrak.NoKontrak
    Bagian NVARCHAR(100),
    Role NVARCHAR(50),
    Alamat NVARCHAR(200),
    Aktif NVARCHAR(10),
    IDCabang NVARCHAR(20),
    Phone NVARCHAR(30),
    Email NVARCHAR(100),
    NoKTP NVARCHAR(30),
    TempatLahir NVARCHAR(100),
    TglLahir DATE,
    Password NVARCHAR(100),            -- empty until the user sets one: then user + MM + dd of TglLahir
    NPWP NVARCHAR(30),
    jmlAnak INT,
    Status NVARCHAR(30),               -- Menikah or Belum Menikah
    token NVARCHAR(500)
);

CREATE TABLE ABSENSI (
    NIK NVARCHAR(20),
    Lat NVARCHAR(30),
    Long NVARCHAR(30),
    Lokasi NVARCHAR(100),
    Photo VARBINARY(MAX),
    Mock NVARCHAR(10),
    InOut NVARCHAR(10),
    Tanggal DATE,
    Jam TIME,
    Hari NVARCHAR(10)
);

CREATE TABLE cuti (
    IDCuti INT IDENTITY PRIMARY KEY,
    NIK NVARCHAR(20),
    Tahun INT,
    Jumlah INT,
    Sisa INT,
    Keterangan NVARCHAR(200),
    tipe NVARCHAR(50),
    TglAwal DATE,
    TglAkhir DATE,
    status NVARCHAR(20),
    editBy NVARCHAR(20)
);

CREATE TABLE Salary (
    nik NVARCHAR(20),
    periode NVARCHAR(20),              -- the month's name: Januari ... Desember
    Tahun INT,
    Salary DECIMAL(18,2) DEFAULT 0 NOT NULL,
    UangTransportasi DECIMAL(18,2) DEFAULT 0 NOT NULL,
    TunjanganTetap DECIMAL(18,2) DEFAULT 0 NOT NULL,
    BantuanUangMakan DECIMAL(18,2) DEFAULT 0 NOT NULL,
    RapelGaji DECIMAL(18,2) DEFAULT 0 NOT NULL,
    TunjanganProduksi DECIMAL(18,2) DEFAULT 0 NOT NULL,
    PremiLembur DECIMAL(18,2) DEFAULT 0 NOT NULL,
    OtherAllowances DECIMAL(18,2) DEFAULT 0 NOT NULL,
    TunjanganLisensi DECIMAL(18,2) DEFAULT 0 NOT NULL,
    UangMakan DECIMAL(18,2) DEFAULT 0 NOT NULL,
    JKM DECIMAL(18,2) DEFAULT 0 NOT NULL,
    JHTEmployee DECIMAL(18,2) DEFAULT 0 NOT NULL,
    TunjanganJabatan DECIMAL(18,2) DEFAULT 0 NOT NULL,
    TunjanganInsentif DECIMAL(18,2) DEFAULT 0 NOT NULL,
    TunjanganGolongan DECIMAL(18,2) DEFAULT 0 NOT NULL,
    JaminanPensiunEmployer DECIMAL(18,2) DEFAULT 0 NOT NULL,
    JaminanPensiunEmployee DECIMAL(18,2) DEFAULT 0 NOT NULL,
    BPJSKesehatanEmployer DECIMAL(18,2) DEFAULT 0 NOT NULL,
    BPJSKesehatanEmployee DECIMAL(18,2) DEFAULT 0 NOT NULL,
    JHTEmployer DECIMAL(18,2) DEFAULT 0 NOT NULL,
    JKK DECIMAL(18,2) DEFAULT 0 NOT NULL,
    TunjanganKeahlian DECIMAL(18,2) DEFAULT 0 NOT NULL,
    TunjanganLokasi DECIMAL(18,2) DEFAULT 0 NOT NULL,
    TotalIncome DECIMAL(18,2) DEFAULT 0 NOT NULL,
    TaxAllowance DECIMAL(18,2) DEFAULT 0 NOT NULL,
    OtherDeduction DECIMAL(18,2) DEFAULT 0 NOT NULL,
    JHTEmployerDed DECIMAL(18,2) DEFAULT 0 NOT NULL,
    JHTEmployeeDed DECIMAL(18,2) DEFAULT 0 NOT NULL,
    JaminanPensiunEmployerDed DECIMAL(18,2) DEFAULT 0 NOT NULL,
    JaminanPensiunEmployeeDed DECIMAL(18,2) DEFAULT 0 NOT NULL,
    BPJSKesehatanEmployerDed DECIMAL(18,2) DEFAULT 0 NOT NULL,
    BPJSKesehatanEmployeeDed DECIMAL(18,2) DEFAULT 0 NOT NULL,
    PotonganKetidakhadiran DECIMAL(18,2) DEFAULT 0 NOT NULL,
    JKMDed DECIMAL(18,2) DEFAULT 0 NOT NULL,
    JKKDed DECIMAL(18,2) DEFAULT 0 NOT NULL,
    TotalDeduction DECIMAL(18,2) DEFAULT 0 NOT NULL,
    Tax DECIMAL(18,2) DEFAULT 0 NOT NULL,
    NetSalary DECIMAL(18,2) DEFAULT 0 NOT NULL
);

CREATE TABLE LOG (
    UserID NVARCHAR(100),
    Keterangan NVARCHAR(500),
    IP NVARCHAR(50),
    NamaPC NVARCHAR(50)
);

CREATE TABLE Location (
    Lat NVARCHAR(30),
    Long NVARCHAR(30),
    UserName NVARCHAR(100),
    DeviceID NVARCHAR(100),
    Keterangan NVARCHAR(500)
);
